/*
 * Resets one checklist detail to inactive when invoked. The view model is updated first. Only if
 * the row is still bound does the detail itself get the inactive flag and a zero count; it is then
 * shared with the parent's details view model and rebound in place.
 */
package app.checklist

import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag

class InactiveFlagCallback(
    private val fragment: ChecklistFragment,
    private val type: String,
    private val checklistDetail: ChecklistDetail,
    private val adapterPosition: Int,
    private val updatePosition: Int) : () -> Unit {


    override fun invoke() {
        fragment.checklistViewModel.updateCheckedState(type, checklistDetail, null)

        val viewHolder = (fragment.binding).recyclerView.findViewHolderForAdapterPosition(adapterPosition)

        if (viewHolder != null) {
            checklistDetail.flag = CheckpointFlag.INACTIVE.value
            checklistDetail.count = 0
            fragment.detailsViewModel.updateChecklistDetail(checklistDetail)
            fragment.adapter.bindChecklistDetails(viewHolder, updatePosition, checklistDetail)
        }
    }


}
