package app.checklist

import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag

/**
 * Routes a checklist row's flag clicks (ChecklistDetailsComponentView) on a checklist tab.
 * itemPosition is the room item's adapter position and rowPosition the row within that room.
 * Inactive and snag-deleted marks go straight to the view model; a snag or not-applicable mark
 * opens the snag action sheet, whose answer comes back through SnagSubmitCallback or
 * NotApplicableCallback.
 */
class ChecklistRowClickListener(private val fragment: ChecklistFragment) : ItemClickListener {

    override fun onItemClick(checkListDetail: ChecklistDetail?, itemPosition: Int, previousPosition: Int, checkedState: String) {
        val detail = checkListDetail ?: return
        when (checkedState) {
            CheckpointFlag.INACTIVE.value, CheckpointFlag.SNAG_DELETED.value ->
                InactiveFlagCallback(fragment, checkedState, detail, itemPosition, previousPosition).invoke()
            CheckpointFlag.ACTIVE.value -> {
                fragment.checklistViewModel.updateCheckedState(checkedState, detail, null)
                val viewHolder = fragment.binding.recyclerView.findViewHolderForAdapterPosition(itemPosition)
                if (viewHolder != null) {
                    detail.flag = checkedState
                    fragment.detailsViewModel.updateChecklistDetail(detail)
                    fragment.adapter.bindChecklistDetails(viewHolder, previousPosition, detail)
                }
            }
            else -> {
                val activity = fragment.checklistViewModel.couchbaseActivity
                val photoNeeded = activity.addSnagPhotoNeeded
                // A snag raised gets its id here: the sheet names its photos by it and hands it
                // back; a not-applicable mark opens the sheet with none.
                fragment.navigator.showSnagActionDialog(
                    if (checkedState == CheckpointFlag.SNAG_ADDED.value) fragment.checklistViewModel.generalUtils.generateId() else "",
                    detail.rowId,
                    detail.title,
                    activity.nodeDisplayName,
                    detail.room,
                    detail.category,
                    false,
                    photoNeeded.contains("ALL") || photoNeeded.contains(detail.rowId),
                    SnagSubmitCallback(fragment, CheckpointFlag.SNAG_ADDED.value, detail, itemPosition, previousPosition),
                    NotApplicableCallback(fragment, detail, itemPosition, previousPosition)
                )
            }
        }
    }
}
