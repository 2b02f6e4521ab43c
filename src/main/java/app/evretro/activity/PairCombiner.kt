package app.evretro.activity

import com.cytatec.handoff.models.evretro.ActivityTypeModel

object PairCombiner: B6.b<Any, Any, Pair<Any,List<ActivityTypeModel>>>{
    /**
     * The second value is cast without element checks; wrong element types fail later.
     */
    override fun apply(t1: Any, t2: Any) = Pair(t1, t2 as List<ActivityTypeModel>)
}
