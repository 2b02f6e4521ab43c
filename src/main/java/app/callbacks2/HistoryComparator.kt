/*
 * Orders history items by kind. Kind 0 sorts SelvaVo by rejectedAt descending, and kind 2 sorts
 * Log by createdDate descending. Kind 1 or any other kind sorts InspectionDetails by startingNode
 * ascending. compareValues ranks null lowest.
 */
package app.callbacks2

import com.cytatec.handoff.models.activityhistory.SelvaVo
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.models.work_progress_update.Log

class HistoryComparator(val kind: Int) : java.util.Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        0 -> compareValues((o2 as SelvaVo).rejectedAt, (o1 as SelvaVo).rejectedAt)
        1 -> compareValues((o1 as InspectionDetails).startingNode, (o2 as InspectionDetails).startingNode)
        2 -> compareValues((o2 as Log).createdDate, (o1 as Log).createdDate)
        else -> compareValues((o1 as InspectionDetails).startingNode, (o2 as InspectionDetails).startingNode)
    }
}
