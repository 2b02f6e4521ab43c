/*
 * Used as the zip function in loadChecklist: it pairs each activity with its detail map, both
 * unchanged, so LoadedChecklistConsumer receives them as one value.
 */
package com.cytatec.handoff.project.screens.checklist

import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CouchbaseActivity
import io.reactivex.rxjava3.functions.BiFunction

object ActivityAndStatusCombiner : BiFunction<CouchbaseActivity,
        Map<String, List<ChecklistDetail>>,
        Pair<CouchbaseActivity, Map<String, List<ChecklistDetail>>>> {
    override fun apply(t1: CouchbaseActivity, t2: Map<String, List<ChecklistDetail>>): Pair<CouchbaseActivity, Map<String, List<ChecklistDetail>>> {
        return Pair(t1, t2)
    }
}
