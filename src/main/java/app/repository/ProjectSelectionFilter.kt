/*
 * Serves Rx pipelines both as a mapper selected by kind and as a predicate that passes only
 * Optionals holding a value. Kind 0 flattens a list of maps into one Ticket list. Every other
 * kind, including both companion selectors 1 and 2, picks a project from a list by its selected
 * and synced modules or properties.
 */
package app.repository

import app.rx.ResponseUtils
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.Property
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.network.utils.Optional
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class ProjectSelectionFilter(@JvmField val kind: Int) : Function<Any, Any>,
    Predicate<Any> {
    companion object {
        @JvmField
        val flattener = ProjectSelectionFilter(0)

        @JvmField
        val projectSelector = ProjectSelectionFilter(1)

        @JvmField
        val projectSelectorAlt =
            ProjectSelectionFilter(2)
    }

    override fun apply(t: Any): Any {
        when (kind) {
            0 -> {
                val sourceList = t as List<Map<String, Any>>
                val outputList = ArrayList<Ticket>()
                sourceList.forEach {
                    val gson = ResponseUtils.createGson()
                    // Each map's values are written as a JSON array and read back as tickets, so
                    // every value needs a ticket shape; a null parse adds nothing.
                    gson.fromJson<Any>(ResponseUtils.createGson().toJson(it.values), TicketListTypeToken().type)
                        ?.let {
                            val tList = it as List<Ticket>
                            outputList.addAll(tList)
                        }
                }
                return outputList
            }

            else -> {
                val list = t as List<Project>
                // The last project holding a selected and synced module or property wins
                var project: Project? = null
                // Example: A has a selected, synced module, B has nothing, and C has a selected
                // but unsynced property, so A is returned.
                for (item in list) {
                    item.moduleList?.let { mod ->
                        mod.forEach {
                            if (it.isSelected && it.isSynced) {
                                project = item
                            }
                        }
                    }
                    item.propertyList?.let { prop ->
                        for (p in prop as List<Property>) {
                            if (p.isSelected && p.isSynced) {
                                project = item
                            }
                        }
                    }
                }
                // Throws NullPointerException when no project matches, which reaches the stream as
                // an error.
                return project!!
            }
        }
    }

    /**
     * Any input that is not an Optional throws ClassCastException.
     */
    override fun test(t: Any): Boolean {
        val optional = t as Optional<*>
        return optional.hasValue()
    }

}
