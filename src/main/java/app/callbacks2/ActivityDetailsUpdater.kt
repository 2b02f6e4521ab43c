/*
 * Takes a loaded CouchbaseActivity and copies what the activity details screen needs into
 * ProjectActivityDetailsViewModel: multi-action flags, form and snag loading, titles and toolbar,
 * Progress tab visibility, a rejection or processed-time message, and the submitted and delegate
 * flags. All of this runs in one pass inside accept. navigateLiveData is set to Unit only after
 * every other field has been written, so its observers see a filled view model. formAlreadyBound
 * suppresses rebinding of form details, and a false canEdit makes the activity count as submitted.
 */
package app.callbacks2

import app.rx.ResponseUtils
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

class ActivityDetailsUpdater<T>(
    private val viewModel: ProjectActivityDetailsViewModel,
    private val formAlreadyBound: Boolean,
    private val canEdit: Boolean,
) : Consumer<Any?> {

    override fun accept(o: Any?) {
        // The cast throws ClassCastException for anything but a CouchbaseActivity, null included.
        val activity = o as CouchbaseActivity
        viewModel.activity = activity
        // True when currentActionMap equals "multi-fix" or "multi-ver", ignoring case. The second
        // check reads the same activity back through viewModel.activity, which is set just above.
        val multiActionProperties = (activity.currentActionMap.equals(
            "multi-fix", true) || viewModel.activity?.currentActionMap.equals(
            "multi-ver", true))
        // Needs both a multi action and a null or empty currentUserId. For example, "MULTI-FIX"
        // with currentUserId "" gives true, while "multi-ver" with an assigned user gives false.
        viewModel.isMultiActionUnassigned = (multiActionProperties and
                viewModel.activity?.currentUserId.isNullOrEmpty())
        viewModel.isMultiVerify = viewModel.activity?.currentActionMap.equals("multi-ver", true)
        viewModel.progressLiveData.value = Pair(viewModel.isMultiActionUnassigned, viewModel.isMultiVerify)
        if (!formAlreadyBound) ProjectActivityDetailsViewModel.bindFormDetails(viewModel, viewModel.activity?.formData)
        ProjectActivityDetailsViewModel.loadSnags(viewModel, activity.snagFilterIds)
        val unitGroupId = activity.unitGroupId
        val subActivity = activity.unitLabel.trim { it <= ' ' }
        // The trimmed unitLabel is used whenever unitGroupId is non-empty. Only an empty
        // unitGroupId with sync enabled falls back to nodeDisplayName.
        val abbrivation = when {
            unitGroupId.length > 0 -> {
                subActivity
            }
            viewModel.preference.isSyncEnabled -> {
                activity.nodeDisplayName
            }
            else -> subActivity
        }
        viewModel.activityName.value =
            if (viewModel.preference.isSyncEnabled)
                activity.activityName
            else
                activity.nodeDisplayName
        viewModel.subtitle.value = activity.description
        viewModel.stepName.value = abbrivation
        viewModel.categoryTitle = subActivity
        viewModel.projectRepository.updateToolbar(
            ToolbarInfo(
                subActivity, "", ScreenType.ACTIVITY_DETAILS
            )
        )
        // The Progress tab shows only when the progress history has logs. A missing track or history
        // posts false.
        val progressTrack = activity.progressTrack
        if (progressTrack != null) {
            if (progressTrack.progressHistory != null) {
                viewModel.progressTabLiveData.postValue(
                    progressTrack.progressHistory?.logs?.isNotEmpty())
            } else {
                viewModel.progressTabLiveData.postValue(false)
            }
        } else {
            viewModel.progressTabLiveData.postValue(false)
        }
        // The reject list is sorted with HistoryComparator(0), and its first entry is compared as
        // Ints with currentNode. A submittedNode of 3 against currentNode 2 sends the formatted
        // rejectedAt and the sorted list to selvaVoLiveData, while 2 against 2 shows the processed
        // time instead.
        if (activity.history != null && !activity.history?.reject.isNullOrEmpty()) {
            val selvaVo = activity.history?.reject?.let {
                it.sortedWith(HistoryComparator(0))
            }
            val rejectedHistory = if (selvaVo != null) selvaVo.first() else null
            if (rejectedHistory?.submittedNode?.toInt()!! > activity.currentNode.toInt()) {
                viewModel.selvaVoLiveData.value = Pair(
                    viewModel.dateTimeUtils.formatDate(
                        rejectedHistory?.rejectedAt
                            ?: ""
                    ), selvaVo!!
                )
            } else {
                viewModel.messageLiveData.value =
                    viewModel.dateTimeUtils.formatDateTime(activity.processedTime)
            }
        } else {
            viewModel.messageLiveData.value = viewModel.dateTimeUtils.formatDateTime(activity.processedTime)
        }
        // True for status "submitted" in any case, or whenever editing is not allowed.
        viewModel.isSubmitted = activity.activityStatus.equals(
            "submitted", true) || !canEdit
        // The map is parsed only when its JSON text contains the user id, compared ignoring case.
        val userActionMap = if (activity.userActionMapV2.contains(
                viewModel.preference.userId,
                true
            )
        ) activity.userActionMapV2 else null
        // Stays false when the user id is absent from the text, when either parse yields null, or
        // when user_type is missing.
        var isDelegate = false
        if (userActionMap != null) {
            val actionMap = ResponseUtils.createGson().fromJson<HashMap<String, Any>?>(
                userActionMap, HashMapTypeToken().type
            )
            if (actionMap != null) {
                // The user id's entry is parsed again as a string map. A user_type of
                // "delegate", in any case, marks the user as a delegate.
                val userMap = ResponseUtils.createGson().fromJson<HashMap<String, String>?>(
                    ResponseUtils.toJsonText(actionMap[viewModel.preference.userId]),
                    StringHashMapTypeToken().type,
                )
                if (userMap != null) {
                    isDelegate = userMap["user_type"].equals("delegate", true)
                }
            }
        }
        viewModel.isDelegate = isDelegate
        viewModel.navigateLiveData.value = Unit
    }
}
