package app.checklist

import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.cb.ChecklistDetail

/**
 * Receives the snag id, description, image and attachments; adapterPosition finds the view holder,
 * while updatePosition is what the adapter binds with.
 */
class SnagSubmitCallback(
    private val fragment: ChecklistFragment,
    private val type: String,
    private val checklistDetail: ChecklistDetail,
    private val adapterPosition: Int,
    private val updatePosition: Int) : (String, String, String, List<Attachment>) -> Unit {


    /** The photo path the sheet picks needs nothing here: the photo comes with its answer. */
    fun onPathSelected(path: String?) {}

    override fun invoke(id: String, description: String, image: String, attachments: List<Attachment>) {
        fragment.checklistViewModel.submitSnag(type, checklistDetail, id, description, image, attachments)

        // The snag is submitted even when the row is off screen; only the local flag, count and
        // row refresh need a bound holder.
        val viewHolder = (fragment.binding).recyclerView.findViewHolderForAdapterPosition(adapterPosition)

        // Only refresh the row if it is currently bound
        if (viewHolder != null) {
            checklistDetail.flag = type
            // One submitted snag adds one, e.g. a count of 2 becomes 3.
            checklistDetail.count = checklistDetail.count + 1
            fragment.detailsViewModel.updateChecklistDetail(checklistDetail)
            fragment.adapter.bindChecklistDetails(viewHolder, updatePosition, checklistDetail)
        }
    }


}
