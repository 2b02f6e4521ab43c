/*
 * Zip combiner that pairs two results, with an unchecked cast of the second to a list of activity
 * types.
 */
package app.evretro.activity

import com.cytatec.handoff.models.evretro.ActivityTypeModel
import io.reactivex.rxjava3.functions.BiFunction

object PairCombiner: BiFunction<Any, Any, Pair<Any,List<ActivityTypeModel>>>{
    override fun apply(t1: Any, t2: Any) = Pair(t1, t2 as List<ActivityTypeModel>)
}
