/*
 * Groups units by block id and name, mapping each block to its distinct floors as index and label
 * pairs in first-seen order. A missing index becomes 0 and a missing label becomes an empty
 * string.
 */
package createunit

import io.reactivex.rxjava3.functions.Function
import com.cytatec.handoff.models.cb.CouchbaseUnit

object BlockFloorGrouper : Function<List<CouchbaseUnit>, Map<Pair<String, String?>, List<Pair<Int, String?>>>> {
    override fun apply(units: List<CouchbaseUnit>): Map<Pair<String, String?>, List<Pair<Int, String?>>> {
        val uniqueBlockFloors =
            mutableMapOf<Pair<String, String?>, MutableList<Pair<Int, String?>>>()
        units.forEach { unit ->
            val key = Pair(unit.blockId, unit.blockName)
            val value = Pair(unit.floorIndex ?: 0, unit.floorLabel.orEmpty())
            if (key in uniqueBlockFloors) {
                uniqueBlockFloors[key]?.let {
                    // Equal pairs are skipped, so two units on floor (2, "B") of one block give a
                    // single entry.
                    if (value !in it)
                        it += value
                }
            } else
                uniqueBlockFloors[key] = mutableListOf(value)
        }
        return uniqueBlockFloors
    }
}
