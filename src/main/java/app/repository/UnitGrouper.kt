/*
 * Turns raw unit documents and a customer into units grouped by unit type and then by block name.
 * The documents are flattened into CouchbaseUnit objects through a JSON round trip. Each unit is
 * then placed under the customer's matching unit type, either as itself or, when grouping is on,
 * as a single entry standing for its group. Insertion-ordered maps keep types and blocks in the
 * order they are first seen.
 */
package app.repository

import app.rx.ResponseUtils.createGson
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.Customer
import com.cytatec.handoff.models.cb.UnitType
import com.cytatec.handoff.models.evretro.UnitModel
import io.reactivex.rxjava3.functions.Function

class UnitGrouper(
    private val groupUnits:Boolean
) : Function<Pair<List<Map<String,Any?>>,Customer>,Map<UnitType,Map<String, MutableList<UnitModel>>>> {
    override fun apply(input: Pair<List<Map<String,Any?>>,Customer>): Map<UnitType,Map<String, MutableList<UnitModel>>> {
        val units = mutableListOf<CouchbaseUnit>()
        input.first.forEach {
            // Only the values of each map are serialized, as a JSON array, and parsed back as
            // units, so the keys are dropped. For example, {"k": unitJson} becomes [unitJson]. A
            // null parse adds nothing.
            createGson().fromJson<List<CouchbaseUnit>>(createGson().toJson(it.values), CouchbaseUnitListType().type)?.let { list ->
                units.addAll(list)
            }
        }
        val customer = input.second
        val unitMap = LinkedHashMap<UnitType, MutableMap<String, MutableList<UnitModel>>>()
        units.forEach { unit ->
            if (unit.groupId.isNullOrEmpty()) {
                // A unit whose unitType matches none of the customer's unit types is dropped
                // without notice.
                customer.unitTypes.find {
                    it.unitTypeId == unit.unitType
                }?.let { type ->
                    unitMap.getOrPut(type) {
                        LinkedHashMap()
                    }.getOrPut(unit.blockName) {
                        mutableListOf()
                    }.add(
                        UnitModel(
                            id = unit.id,
                            name = unit.title,
                            type = unit.unitType,
                            floor = unit.floor,
                            description = unit.description
                        )
                    )
                }
            } else if (groupUnits) {
                customer.unitTypes.find {
                    it.unitTypeId == unit.unitType
                }?.let { type ->
                    // a group is added only once per block
                    unitMap[type]?.get(unit.blockName)?.find {
                        // An entry whose id equals the groupId already stands for this group in
                        // this type and block. For example, three units in block A sharing groupId
                        // g1 produce one grouped entry with id g1, and it takes the floor and
                        // description of the first of them.
                        it.id == unit.groupId
                    } ?: unitMap.getOrPut(type) {
                        LinkedHashMap()
                    }.getOrPut(unit.blockName) {
                        mutableListOf()
                    }.add(
                        UnitModel(
                            id = unit.groupId ?: unit.id,
                            name = unit.groupTitle ?: unit.title,
                            type = unit.groupType ?: unit.unitType,
                            floor = unit.floor,
                            description = unit.description,
                            grouped = true
                        )
                    )
                }
            }
        }

        // Returns the mutable maps as they are, typed as read-only.
        return unitMap
    }
}
