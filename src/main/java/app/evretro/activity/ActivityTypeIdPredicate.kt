/*
 * Checks whether the shown row at index i has the same id as the given activity type.
 */
package app.evretro.activity

import com.cytatec.handoff.models.evretro.ActivityTypeModel
import java.util.function.IntPredicate

class ActivityTypeIdPredicate(
        val adapter: ActivityTypeAdapter,
        val activityType: ActivityTypeModel
) : IntPredicate
{
    override fun test(i: Int): Boolean {
        val current = adapter.displayedActivities[i]
        val target = activityType
        return current.id == target.id
    }
}
