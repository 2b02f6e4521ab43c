/*
 * Marks one checklist detail not applicable: the view model is told first, and when the row at
 * adapterPosition is still bound the detail is updated, shared with the parent's details view
 * model and rebound at updatePosition.
 */
package app.checklist

import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag

class NotApplicableCallback(
    private val fragment: ChecklistFragment,
    private val checklistDetail: ChecklistDetail,
    private val adapterPosition: Int,
    private val updatePosition: Int) : (String) -> Unit {


    /** The snag action sheet's not-applicable answer: its remarks are the reason. */
    fun onSubmit(remarks: String?, snagImage: String, attachments: List<Attachment>?) = invoke(remarks ?: "")

    override fun invoke(reason: String) {
        fragment.checklistViewModel.updateCheckedState(CheckpointFlag.NOT_APPLICABLE.value, checklistDetail, null)

        // Returns null when the row is scrolled off or not yet laid out; the detail then keeps its
        // old flag and count locally.
        val viewHolder = (fragment.binding).recyclerView.findViewHolderForAdapterPosition(adapterPosition)

        if (viewHolder != null) {
            checklistDetail.flag = CheckpointFlag.NOT_APPLICABLE.value
            checklistDetail.count = 0
            fragment.detailsViewModel.updateChecklistDetail(checklistDetail)
            fragment.adapter.bindChecklistDetails(viewHolder, updatePosition, checklistDetail)
        }
    }


}
