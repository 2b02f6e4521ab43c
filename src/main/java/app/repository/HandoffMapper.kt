/*
 * Rx mapping function whose behaviour is chosen by kind, and the four shared companion instances
 * cover kinds 0 to 3. Kinds 0 and 1 turn a loosely typed list into Snag or CheckpointLogs lists by
 * writing it to JSON and reading it back with Gson. Kind 2 builds ActivityTypeModel objects, and
 * kind 3 parses a JSON string into a Ticket. Any other kind groups AgendaActivity records into
 * AgendaUnit entries. Each call makes its own Gson through ResponseUtils, so an instance holds no
 * state beyond kind.
 */
package app.repository

import app.rx.ResponseUtils
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.AgendaUnit
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.models.ticket.Ticket
import io.reactivex.rxjava3.functions.Function

internal class HandoffMapper(@JvmField val kind: Int) : Function<Any, Any> {
    companion object {
        @JvmField
        val jallaLioMapper = HandoffMapper(0)

        @JvmField
        val checkpointListMapper = HandoffMapper(1)

        @JvmField
        val activityTypeMapper = HandoffMapper(2)

        @JvmField
        val ticketMapper = HandoffMapper(3)
    }

    override fun apply(t: Any): Any {
        when (kind) {
            0 -> {
                val list = t as List<*>

                val gson = ResponseUtils.createGson()
                // Serializing the elements and parsing them with the token's type yields typed
                // objects, and !! throws if the JSON parses to null.
                return gson.fromJson<Any>(ResponseUtils.createGson().toJson(list), JallaLioTypeToken().type)!! as List<*>
            }

            1 -> {
                val list = t as List<*>
                val gson = ResponseUtils.createGson()

                return gson.fromJson<Any>(ResponseUtils.createGson().toJson(list), CheckpointLogsListTypeToken().type)!! as List<*>
            }

            2 -> {
                val list = t as List<Map<String, Any>>
                val newList = ArrayList<ActivityTypeModel>().also { resultList ->
                    list.forEach { map ->
                        ActivityTypeModel(map).run {
                            // Only models whose workflow exists and has non-null
                            // allInspectionStages are kept; the others are skipped without error.
                            if (workflow?.allInspectionStages != null) {
                                resultList.add(this)
                            }
                        }
                    }
                }
                return newList
            }

            3 -> {
                val jsonString = t as String
                val gson = ResponseUtils.createGson()

                // The input must be a JSON string, since any other type fails the cast with
                // ClassCastException.
                return gson.fromJson<Any>(jsonString, TicketType().type)!! as Ticket
            }

            else -> {
                val list = t as List<*>
                val result = ArrayList<AgendaUnit>()
                // Groups the activities by unit, creating a unit entry the first time its id shows up
                ResponseUtils.createGson().run {
                    // A null parse result leaves the list empty. Example: activities with unit ids
                    // 7, 9, 7 give two units in first-seen order, 7 with two activities and 9 with
                    // one.
                    fromJson<Any>(ResponseUtils.createGson().toJson(list), AgendaActivityListType().type)?.let {
                        val actList = it as List<AgendaActivity>
                        actList.forEach { act ->
                            result.firstOrNull {
                                it.id == act.unitId
                            }?.apply {
                                (activities as MutableList<AgendaActivity>?)?.add(act)
                            } ?: run {
                                result.add(
                                    AgendaUnit(
                                        act.unitId, act.unitLabel, act.grouped,
                                        arrayOf(act).toMutableList()
                                    )
                                )
                            }
                        }
                    }
                }
                return result
            }

        }
    }

}
