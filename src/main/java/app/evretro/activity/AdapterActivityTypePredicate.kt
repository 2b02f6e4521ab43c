/*
 * Same id match as ActivityTypeIdPredicate, but indexes the unfiltered allActivities list instead.
 */
package app.evretro.activity

import com.cytatec.handoff.models.evretro.ActivityTypeModel
import java.util.function.IntPredicate

class AdapterActivityTypePredicate(
        val adapter: ActivityTypeAdapter,
        val activityType: ActivityTypeModel
) : IntPredicate {

    override fun test(i: Int): Boolean {
        val current = adapter.allActivities[i]
        val target = activityType
        return current.id == target.id
    }
}
