package app.jallalio.ui

import com.cytatec.handoff.R
import app.rx.ResponseUtils

/**
 * Routes swipe-menu item clicks to the update, delete or edit flow for the snag at the given
 * adapter position.
 */
class SnagSwipeMenuListener(
    private val fragment: JallaLioFragment
) : ChecklistTabFragment.SwipeMenuListener {

    override fun onSnagMenuItemClick(itemId: Int, position: Int) {
        // A null adapter or snag list ends the click silently; a position outside the list makes
        // get throw.
        val snag = fragment.jallaLioAdapter?.data?.get(position) ?: return
        fragment.jallaLioViewModel.logScreenEvent("SNAG_SWIPE")

        when (itemId) {
            R.id.snag_update -> {
                // Each menu action logs the whole snag serialised to JSON, so the event payload
                // grows with the snag's fields.
                fragment.jallaLioViewModel.analytics.logEventWithParams(
                    "JALLALIO_SCREEN", "EVENT_CLICK_UPDATE_SNAG",
                    mutableMapOf<String, Any?>("snag" to ResponseUtils.createGson().toJson(snag))
                )
                // While the first load is pending or a filter is active, the update dialog does
                // not open and the click only logs SNAG_SWIPE.
                if (!fragment.jallaLioViewModel.isFirstLoad && !fragment.jallaLioViewModel.isFiltered) {
                    fragment.navigationProvider.openSnagUpdate(
                        snag,
                        // A photo is required when closing or reviewing this snag
                        (fragment.jallaLioViewModel.activity.closeSnagPhotoNeeded.isNotEmpty()
                                && (fragment.jallaLioViewModel.activity.closeSnagPhotoNeeded.contains("ALL")
                                || fragment.jallaLioViewModel.activity.closeSnagPhotoNeeded.contains(snag.id)))
                                || (fragment.jallaLioViewModel.activity.reviewSnagPhotoNeeded.isNotEmpty()
                                && (fragment.jallaLioViewModel.activity.reviewSnagPhotoNeeded.contains("ALL")
                                || fragment.jallaLioViewModel.activity.reviewSnagPhotoNeeded.contains(snag.id))),
                        if (fragment.jallaLioViewModel.activity.currentActionMap.equals(
                                "multi-fix", ignoreCase = true
                            ) || fragment.jallaLioViewModel.activity.currentActionMap.equals(
                                "multi-ver", ignoreCase = true
                            )
                        ) {
                            // In multi-fix or multi-ver mode the action comes from the current
                            // user's entry in userActionMapV3, and is an empty string when the map
                            // or entry is missing; the mode check ignores case.
                            val currentActionData =
                                fragment.jallaLioViewModel.activity.userActionMapV3?.get(fragment.jallaLioViewModel.preference.getUserId())
                            currentActionData?.action ?: ""
                        } else {
                            fragment.jallaLioViewModel.activity.currentActionMap
                        },
                        fragment.jallaLioViewModel.isFirstLoad,
                        object : SnagUpdateDialog.ResultListener {
                            override fun onResult(
                                snagId: String,
                                comments: String,
                                photoPath: String?,
                                status: String,
                                isReopen: Boolean
                            ) {
                                // The snag captured at click time is passed on, not the snagId the
                                // dialog returns.
                                fragment.jallaLioViewModel.updateSnag(snag, comments, photoPath, status, isReopen)
                            }
                        })
                }
            }
            R.id.snag_delete -> {
                fragment.jallaLioViewModel.analytics.logEventWithParams(
                    "JALLALIO_SCREEN", "EVENT_CLICK_DELETE_SNAG",
                    mutableMapOf<String, Any?>("snag" to ResponseUtils.createGson().toJson(snag))
                )
                fragment.navigationProvider.openSnagDelete(object : SnagDeleteDialog.ActionDeleteSnag {
                    override fun deleteSnag() {
                        // Deletion runs only when the delete dialog calls deleteSnag.
                        fragment.jallaLioViewModel.deleteSnag(snag)
                    }
                })
            }
            R.id.snag_edit -> {
                fragment.jallaLioViewModel.analytics.logEventWithParams(
                    "JALLALIO_SCREEN", "EVENT_CLICK_EDIT_SNAG",
                    mutableMapOf<String, Any?>("snag" to ResponseUtils.createGson().toJson(snag))
                )
                // The add-photo list is matched against rowId, not id as in the update flow; a
                // null rowId is compared as an empty string.
                fragment.navigationProvider.openSnagAdd(
                    snag,
                    fragment.jallaLioViewModel.activity.addSnagPhotoNeeded.isNotEmpty()
                            && (fragment.jallaLioViewModel.activity.addSnagPhotoNeeded.contains("ALL")
                            || fragment.jallaLioViewModel.activity.addSnagPhotoNeeded.contains(snag.rowId ?: "")),
                    object : SnagAddFragment.ActionAddSnagListener {
                        override fun addSnag(
                            details: String?,
                            trade: String?,
                            assignee: String?,
                            subTrade: String?,
                            subAssignee: String?,
                            subTradeName: String?,
                            subAssigneeName: String?,
                            photoPath: String?,
                            docName: String?,
                            cameraMetadata: HashMap<String?, String?>?,
                            drawingID: String?,
                            level: String?
                        ) {
                            fragment.jallaLioViewModel.editSnag(
                                snag = snag,
                                details = details,
                                trade = trade,
                                assignee = assignee,
                                subTrade = subTrade,
                                subAssignee = subAssignee,
                                subTradeName = subTradeName,
                                subAssigneeName = subAssigneeName,
                                photoPath = photoPath,
                                docName = docName,
                                cameraMetadata = cameraMetadata,
                                drawingID = drawingID,
                                level = level
                            )
                        }
                    },
                    object : SnagAddFragment.SnagAddLocationListener {
                        // Location requests from the edit screen do nothing here.
                        override fun addLocation() {
                        }
                    })
            }
        }
    }
}
