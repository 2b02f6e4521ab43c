/*
 * Turns one click into a screen-specific action chosen by an integer kind. The `owner` object is
 * cast to the screen class that kind expects, and the click then works through that screen's
 * fields: its view model, its bindings, its navigation helpers and, in some branches, mutable
 * properties such as image paths or the selected tab. Several branches run steps in a fixed order,
 * for example tracking an event before opening a file, or creating a file before asking for camera
 * permission. The owner must therefore match the kind, and any kind outside 0–22 expects an
 * image-preview screen.
 */
package app.handoff.callbacks

import agenda.group.view.AgendaInspectionHandler
import agenda.group.view.GroupedActivityDetailsFragment
import agenda.group.view.GroupedActivityFragment
import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import app.checklist.SubmitInspectionDialog
import com.cytatec.handoff.models.cb.fetchField
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity
import com.cytatec.handoff2.screens.camera.CameraActivity
import com.cytatec.handoff2.screens.camera.ImagePreviewActivity
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity
import createunit.CreateUnitFragment
import app.ui.binding.CreateUnitBinding
import app.callbacks2.ActivityDetailsFragment
import app.ui.dialog.ConfirmDialogFragment
import app.ticket.ui.AppliedSortFilterAdapter
import app.form.PhotoUpdateDialog
import app.handlers.ActionRunnable
import app.inspection.InspectionDialogFragment
import app.ticket.location.LocationPickerDialog
import app.project.menu.MenuItem2
import app.project.menu.ProjectMenuDialog
import app.callbacks3.ProjectProgressUpdateDialog
import selvavo.SelvaVoFragment
import app.snag.SnagActionDialog
import app.jallalio.ui.ProjectUpdateSnagDialog
import app.project.start.ProjectStartFragment
import app.support.hideKeyboard
import app.project.sync.SyncFragment
import taskui.TicketDetailsFragment
import app.ticketrequest.NewRequestFragment
import app.evretro.unit.UnitSelectionFragment

/**
 * `owner` is typed `Any` and each branch casts it with `as`. An owner that does not match
 * `actionId` is not caught when the listener is built, only when the click arrives, as a
 * ClassCastException. `actionId` is fixed for the listener's lifetime.
 */
class ScreenClickListener(val owner: Any, val actionId: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(actionId){
            0->{
                // navigate
                val activity = owner as PortalDashboardActivity
                // When `pendingUrl` is null the click does nothing and the progress bar stays as
                // it was. Otherwise the bar is shown before loading starts.
                activity.pendingUrl?.let {
                    activity.binding.progressBar.visibility = View.VISIBLE
                    activity.binding.webView.loadUrl(it)
                }
            }

            1->{
                (owner as ConfirmDialogFragment).dismiss()
            }

            2->{
                val fragment = owner as ActivityDetailsFragment
                // The target file is created and stored in `imagePath` before the camera
                // permission is requested, so the path is already set whatever happens with the
                // permission.
                val fileName = fragment.viewModel.generalUtils.generateId()
                fragment.imagePath = fragment.fileUtil.createImageFile(fileName)
                fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA))
            }

            3->{
                val dialog = owner as ProjectProgressUpdateDialog

                // The view event is tracked with the same `filePath` that is then opened.
                dialog.viewModel.trackViewImageEvent(dialog.filePath)
                dialog.navigationHelper
                    .openWithFlag(dialog.requireActivity(), dialog.filePath,false)
            }

            4->{
                val dialog = owner as SelvaVoFragment

                val viewModel = dialog.viewModel

                // The view model handles the close before the dialog is dismissed, while the
                // dialog and its view model are still attached.
                viewModel.handleCloseEvent()
                dialog.dismiss()
            }

            5->{
                val dialog = owner as ProjectUpdateSnagDialog

                dialog.viewModel.trackImagePreviewEvent(dialog.photoPath)
                dialog.projectExternalNavigationProvider.openWithFlag(dialog.requireActivity(), dialog.photoPath,false)
            }

            6->{
                val fragment = owner as GroupedActivityFragment

                // The event is logged before the inspection request screen is opened with the view
                // model's pending activities.
                fragment.viewModel.logEvent("REQUEST_INSPECTION_CLICK")
                fragment.navigationProvider.openRequestInspection(
                        AgendaInspectionHandler(fragment, 1),
                        fragment.viewModel.pendingActivities as ArrayList<CouchbaseActivity>
                    )
            }

            7->{
                //close
                val fragment = owner as GroupedActivityDetailsFragment

                // The toolbar is restored and the result sent before the fragment removes itself.
                fragment.viewModel.showActivityToolbar()
                // If there is no parent fragment, no result is set but the fragment is still
                // removed. The id joins group id and name with an underscore, e.g. groupId "g7"
                // and groupName "Roof" give "g7_Roof".
                fragment.parentFragment?.setFragmentResult(
                    "GROUPED_ACTIVITY_DETAILS",
                    Bundle().apply {
                        putString(
                            "ACTIVITY_ID",
                            "${fragment.viewModel.groupId}_${fragment.viewModel.groupName}"
                        )
                    }
                )
                // `commit()` schedules the removal, so the fragment is not gone yet when this line
                // returns.
                fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()

            }

            8->{

                val dialog = owner as SubmitInspectionDialog

                // Only visibility changes here. Hiding the submit button keeps it from being
                // tapped again while the progress views show.
                dialog.binding.submitButton.visibility=View.GONE
                dialog.binding.progressBar.visibility=View.VISIBLE
                dialog.binding.progressText.visibility=View.VISIBLE

            }

            9->{
                val dialog = owner as PhotoUpdateDialog

                val viewModel = dialog.viewModel

                val fileName = viewModel.generalUtils.generateId()
                // Same order as kind 2, but the new file path goes into the dialog's `pendingLink`
                // and comes from the view model's `fileUtils`.
                dialog.pendingLink = viewModel.fileUtils.createImageFile(fileName)

                dialog.requestPermissions(arrayOf(Manifest.permission.CAMERA))
            }

            10->{
                val dialog = owner as ProjectMenuDialog
                // If `listener` is null nothing is reported, but the dialog is still dismissed.
                // `dismissAllowingStateLoss` does not throw if the host state has already been
                // saved.
                dialog.listener?.onMenuItemClick(MenuItem2.DASHBOARD)

                dialog.dismissAllowingStateLoss()
            }

            11->{
                // The inspection request screen this kind opened (navigationProvider.openInspectionRequest
                // with the view model's selectedImages and selectedActivity, then the dialog's
                // showInspectionRequestDialog) stands nowhere in the app, and no screen builds kind 11:
                // the dialog is only checked.
                owner as InspectionDialogFragment

            }

            12->{
                val dialog = owner as CreateUnitFragment
                (dialog.binding as CreateUnitBinding).createButton.performClick()
            }

            13->{
                val dialog = owner as UnitSelectionFragment
                dialog.binding.searchInput.setText("")
            }

            14->{
                val dialog = owner as SnagActionDialog
                dialog.onAddImageClicked()
            }

            15->{
                val dialog = owner as ProjectStartFragment
                dialog.viewModel.trackViewImageEvent(dialog.imagePath)
                dialog.projectExternalNavigationProvider
                    .openWithFlag(dialog.requireActivity(), dialog.imagePath, flag = false)
            }

            16->{
                val fragment = owner as SyncFragment
                // Order matters: the replicator reset and progress bar come first, and the timer
                // starts before `syncPendingData`, so the measured time covers the sync call.
                fragment.syncViewModel.handleResetReplicatorClick()
                fragment.viewBinding.progressBar.visibility = View.VISIBLE
                fragment.projectViewModel.logScreenEvent("LOAD_LOGIN_SYNC")
                fragment.projectViewModel.analytics.startTimer("LOGIN_SYNC_TIME_DELTA")
                fragment.projectViewModel.syncPendingData()
            }

            17->{
                val dialog = owner as AppliedSortFilterAdapter
                // Here the owner is an adapter, and the click is only forwarded to its listener.
                dialog.listener.onSortClicked()
            }

            18->{
                val dialog = owner as LocationPickerDialog
                dialog.viewModel.navigateToLevel(1)
            }
            19->{
                val fragment = owner as NewRequestFragment

                // --- 1. Required fields validation ---
                val missingRequired =
                    fragment.viewModel.formFields.value
                        ?.filter { it.required }
                        ?.any { field ->
                            when {
                                field.type.equals("dropdown", true) -> {
                                    when {
                                        // A category dropdown is missing when its value is null or
                                        // a blank string. Any other value type counts as filled.
                                        field.id.equals("category", true) -> {
                                            when (val v = field.value) {
                                                null -> true
                                                is String -> v.isBlank()
                                                else -> false
                                            }
                                        }
                                        // Placeholder fields ("$...") must hold one of the customer's values
                                        else -> {
                                            // Other dropdowns are only checked when their
                                            // placeholder contains "$". Dropdowns without one
                                            // never count as missing.
                                            if (field.placeholder?.contains("$") == true) {
                                                // The allowed options come from the customer record,
                                                // looked up by the placeholder and the current
                                                // project id. If `customer` is null, `options` is
                                                // null and the field counts as missing.
                                                val options = fragment.viewModel.customer?.let {
                                                    it.fetchField(
                                                        field.placeholder.orEmpty(),
                                                        fragment.viewModel.handoffPref.getProjectId()
                                                    )
                                                }
                                                // Missing unless the current value is among the
                                                // options, e.g. options ["A","B"] with value "C" is
                                                // missing.
                                                options?.contains(field.value) != true
                                            } else {
                                                false
                                            }
                                        }
                                    }
                                }

                                // Normal fields
                                else -> {
                                    // For other field types, null, a blank string or an empty map
                                    // are missing. Numbers, lists and other types always count as
                                    // filled.
                                    when (val v = field.value) {
                                        null -> true
                                        is String -> v.isBlank()
                                        is Map<*, *> -> v.isEmpty()
                                        else -> false
                                    }
                                }
                            }
                        } ?: false   // if formFields is null – nothing is missing


                // --- 2. Validation flow ---
                when {

                    // Neither outcome raises the ticket. Missing fields set `statusMessage`, and a
                    // complete form only sets the confirmation text in `successMessage`.
                    missingRequired -> {
                        fragment.viewModel.statusMessage.value =
                            "please fill all the mandatory fields"
                    }

                    else -> {
                        fragment.viewModel.successMessage.value =
                            "Are you sure you want to raise a new ticket?"
                    }
                }
            }

            20->{
                val fragment = owner as TicketDetailsFragment
                // Only acts when tab 1 is not already selected, so repeated taps do nothing.
                // Colors are updated before `selectedTab` changes.
                if (fragment.selectedTab != 1) {
                    fragment.updateTabColors(1)
                    fragment.selectedTab = 1
                    // Tab 1 lists all the ticket's tasks (tab 0 the open ones).
                    fragment.viewModel.taskDocumentsLive.postValue(fragment.viewModel.allTasks as ArrayList<TaskDocument>)

                    // `post` queues the runnable on the UI thread behind pending work, so it runs
                    // after the click handler returns.
                    fragment.binding.previewScroll.post(
                        ActionRunnable(fragment, 13)
                    )
                }
            }

            21->{
                val dialog = owner as OnBoardingLoginActivity
                // The keyboard is hidden before login starts.
                dialog.hideKeyboard()
                // the password itself is not sent to analytics
                dialog.viewModel.setAnalyticsData(
                    dialog.binding.etUsername.text.toString(),
                    ""
                )
                // The username is trimmed for login but not for analytics. The password is passed
                // untrimmed.
                dialog.viewModel.login(dialog.binding.etUsername.text.toString().trim(),dialog.binding.etPassword.text.toString())

            }

            22->{
                val dialog = owner as CameraActivity
                // If `cameraFragment` is null, nothing is captured.
                dialog.cameraFragment?.capture()
            }

            else->{
                // Every `actionId` not matched above lands here, so such listeners need an
                // ImagePreviewActivity owner. The clear event is tracked before the editor views
                // are removed.
                val dialog = owner as ImagePreviewActivity
                dialog.trackEvent("EVENT_CLICK_CLEAR", null)
                dialog.photoEditor!!.clearAllViews()
            }
        }
    }
}
