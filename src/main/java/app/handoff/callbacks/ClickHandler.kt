/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs a target
 * object with an integer kind, and onClick casts the target to the type that kind expects, then
 * runs that screen's action on it. Most branches read and write the target's own view model,
 * binding and fields, so the handler keeps no state beyond that pair. Several branches share one
 * shape: log an analytics event, change views, then dismiss or notify a listener. Any kind not
 * matched, including negative values, falls through to the camera capture branch.
 */
package app.handoff.callbacks

import changepassword.ui.changePasswordCoroutine
import agenda.group.view.ConfirmationDialogFragment
import androidx.lifecycle.viewModelScope
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.checklist.ChecklistDetailFragment
import app.checklist.SubmitInspectionDialog
import app.project.start.ProjectStartFragment
import app.project.sync.ProjectSyncDialogFragment
import app.project.sync.ResetReplicatorAction
import app.evretro.unit.UnitListDialogFragment
import app.snag.SnagActionDialog
import app.jallalio.ui.ProjectUpdateSnagDialog
import app.support.hideKeyboard
import app.support.isNetworkAvailable
import app.callbacks3.ProjectProgressUpdateDialog
import app.ui.binding.AztecEditorBinding2
import app.ui.binding.FormBinding
import app.ui.binding.RadioFormBinding
import app.ui.binding.SeekBarFormBinding
import app.ui.binding.SubmitDialogBinding
import app.ticket.location.LocationPickerDialog
import createunit.CreateUnitFragment
import app.ui.dialog.ConfirmDialogFragment
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff2.screens.camera.CameraActivity
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import kotlinx.coroutines.launch
import taskui.TicketDetailsFragment
import app.onboarding.binding.ChangePasswordBinding
import app.settings.ChangePasswordFragment
import app.tutorial.TutorialDialogFragment

/** Shared click listener; [kind] selects which action runs on [target]. */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The kind must match the target's type: each branch casts with as, so a mismatched pair
        // throws ClassCastException when the view is clicked, not when the handler is built.
        when (kind) {
            // Going through the dispatcher lets registered back callbacks handle the press before
            // the activity's default back behaviour.
            0 -> (target as PortalDashboardActivity).onBackPressedDispatcher.onBackPressed()
            1 -> (target as ConfirmDialogFragment).let { dialog ->
                val activity = dialog.activity
                // A detached dialog (null activity) is handled like being offline: the toast shows
                // and the dialog stays open, so the user can retry after reconnecting.
                if (activity != null && activity.isNetworkAvailable()) {
                    dialog.listener.onConfirm()
                    dialog.dismiss()
                } else {
                    Toast.makeText(
                        dialog.requireContext(),
                        "Please connect to internet and try again",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            2 -> (target as ProjectActivity).viewModel.isSynced.value = true
            3 -> (target as ProjectProgressUpdateDialog).run {
                viewModel.run { logScreenEvent("EVENT_CLICK_DISCARD_IMAGE") }
                val file = File(filePath)
                // The views and savedFilePath are reset only when the file was really removed; a
                // failed delete leaves the preview and path as they were.
                if (file.delete()) {
                    showToast("File deleted!")
                    savedFilePath = ""
                    (binding as SeekBarFormBinding).iconStart.setImageBitmap(null)
                    (binding as SeekBarFormBinding).group.visibility = View.GONE
                    (binding as SeekBarFormBinding).label.visibility = View.VISIBLE
                    // Runs after savedFilePath is cleared, so the submit button is recomputed
                    // without the image.
                    updateSubmitButton()
                } else {
                    showToast("File delete failed!")
                }
            }
            4 -> (target as ProjectUpdateSnagDialog).run {
                viewModel.logScreenEvent("EVENT_CLICK_CLOSE_IMAGE")
                val file = File(photoPath)
                if (file.delete()) {
                    Toast.makeText(requireContext(), "File deleted!", Toast.LENGTH_SHORT).show()
                    (binding as RadioFormBinding).iconStart.setImageBitmap(null)
                    (binding as RadioFormBinding).group.visibility = View.GONE
                    (binding as RadioFormBinding).textTwo.visibility = View.VISIBLE
                    // When a photo is not mandatory the submit button is left as it was. Otherwise
                    // it is enabled only if one of the two radios is checked and iconStart is
                    // still visible; this branch hides the group, not iconStart itself.
                    if (photoMandatory) {
                        if (((binding as RadioFormBinding).radioOne.isChecked || (binding as RadioFormBinding).radioTwo.isChecked)
                            && (binding as RadioFormBinding).iconStart.visibility == View.VISIBLE
                        )
                            setSubmitEnabled(true)
                        else setSubmitEnabled(false)
                    }
                } else {
                    Toast.makeText(requireContext(), "File delete failed!", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            // The listener may be null, in which case the activities are dropped but the dialog
            // still closes.
            5 -> (target as ConfirmationDialogFragment).let { dialog ->
                dialog.listener?.onActivitiesConfirmed(dialog.activities)
                dialog.dismiss()
            }
            6 -> (target as ChecklistDetailFragment).let { fragment ->
                fragment.formatProvider.openWithFlag(fragment.requireActivity(), fragment.imagePath, false)
            }
            7 -> (target as SubmitInspectionDialog).run {
                val description = (binding as SubmitDialogBinding).descriptionInput.text.toString()
                val filePath = photoPath
                viewModel.analytics.logEvent(
                    "SUBMIT_INSPECTION_DIALOG",
                    "EVENT_CLICK_SUBMIT",
                    mapOf("submit_description" to description, "submit_image" to filePath)
                )
                // The analytics event records the full photoPath, while the listener receives the
                // path as converted by fileUtils.toRelativePath.
                val relPath = fileUtils.toRelativePath(photoPath)
                submitListener?.onSubmit((binding as SubmitDialogBinding).descriptionInput.text.toString(), relPath)
                // Dismissal happens even when submitListener is null, so the submission is then
                // lost.
                dismiss()
            }
            8 -> {
                // Works for any BottomSheetDialogFragment subclass, since only dismiss is used.
                val dialog = target as BottomSheetDialogFragment
                dialog.dismiss()
            }
            // Sets an empty result under the key TUTORIAL on the host activity's fragment manager,
            // so a listener registered there for that key is notified; with no activity nothing is
            // sent, but the dialog still closes.
            9 -> (target as TutorialDialogFragment).let { dialog ->
                dialog.activity?.supportFragmentManager?.setFragmentResult("TUTORIAL", Bundle())
                dialog.dismiss()
            }
            10 -> (target as CreateUnitFragment).run { viewModel.submit(true) }
            11 -> (target as UnitListDialogFragment).run {
                // The listener gets the current selectedUnits before the dialog closes.
                selectionListener.onUnitsSelected(selectedUnits)
                dismiss()
            }
            12 -> (target as ChangePasswordFragment).run {
                viewModel.logScreenEvent("PASSWORD_CHANGE_SCREEN")
                // Logs the screen event first, then hands navigation to the login screen through
                // the provider, using the fragment's context.
                projectExternalNavigationProvider.openLogin(requireContext())
            }
            13 -> (target as SnagActionDialog).onAddImageClicked()
            14 -> (target as ProjectStartFragment).run {
                viewModel.run { logScreenEvent("EVENT_CLICK_DISCARD_IMAGE") }
                val file = File(imagePath)
                // Same discard flow as kind 3: state changes only after a successful delete, and
                // imagePath is cleared before updateConfirmButton so the button reflects the
                // missing image.
                if (file.delete()) {
                    Toast.makeText(requireContext(), "File deleted!", Toast.LENGTH_SHORT).show()
                    formBinding.iconOne.setImageBitmap(null)
                    formBinding.optionsGroup.visibility = View.GONE
                    formBinding.labelOne.visibility = View.VISIBLE
                    imagePath = ""
                    updateConfirmButton()
                } else {
                    Toast.makeText(requireContext(), "File delete failed!", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            15 -> (target as ProjectSyncDialogFragment).run {
                syncViewModel.logScreenEvent("EVENT_CLICK_RESET_REPLICATOR")
                // Offline, the button stays visible and the label shows the message, so the user
                // can retry. Online, the button and label are hidden and the container is shown.
                if (projectViewModel.isNetworkConnected) {
                    binding.button.visibility = View.GONE
                    binding.container.visibility = View.VISIBLE
                    binding.label.visibility = View.GONE
                    syncViewModel.run {
                        // Launched in viewModelScope on the IO dispatcher, so the work runs off
                        // the main thread and is cancelled along with the view model; this@run
                        // refers to syncViewModel, which is passed to ResetReplicatorAction.
                        viewModelScope.launch(coroutineDispatcherProvider.ioDispatcher) {
                            ResetReplicatorAction(this@run)
                        }
                    }
                } else {
                    binding.label.visibility = View.VISIBLE
                    binding.label.text = "Please connect to internet and try again"
                }
            }
            16 -> (target as LocationPickerDialog).viewModel.navigateToLevel(0)
            // Does nothing when tab 0 is already selected. Otherwise it recolours the tabs,
            // records the selection and republishes openTasks to taskDocumentsLive.
            17 -> (target as TicketDetailsFragment).let { fragment ->
                if (fragment.selectedTab != 0) {
                    fragment.updateTabColors(0)
                    fragment.selectedTab = 0
                    // postValue delivers on a later main-thread turn. The scroll below is posted
                    // twice, so it runs only after two more queue turns, behind work already
                    // queued such as that delivery.
                    fragment.viewModel.taskDocumentsLive.postValue(fragment.viewModel.openTasks as ArrayList<TaskDocument>)
                    (fragment.binding as AztecEditorBinding2).previewScroll.post(
                        Runnable {
                            (fragment.binding as AztecEditorBinding2).previewScroll.post {
                                (fragment.binding as AztecEditorBinding2).previewScroll.fullScroll(View.FOCUS_DOWN)
                            }
                        }
                    )
                }
            }
            18 -> (target as ChangePasswordActivity).run {
                // The keyboard is hidden before validation, so it closes whether or not the checks
                // pass.
                hideKeyboard()
                val isConnected = this.isNetworkAvailable()
                val oldPassword = (binding as ChangePasswordBinding).oldPasswordValue.text.toString()
                val newPassword = (binding as ChangePasswordBinding).newPasswordValue.text.toString()
                val confirmPassword = (binding as ChangePasswordBinding).confirmNewPasswordValue.text.toString()

                // Checks run in order: connectivity, then empty old or new password, then
                // mismatch. Each click fires one event; when all pass the change is sent
                // (changePasswordCoroutine), and a changed password closes the screen (ActionRunnable
                // 14); an empty confirm with a non-empty new password counts as a mismatch.
                if (!isConnected) {
                    viewModel.newPasswordErrorEvent.value = Unit
                } else if (oldPassword.isEmpty() || newPassword.isEmpty()) {
                    viewModel.oldPasswordErrorEvent.value = Unit
                } else if (newPassword != confirmPassword) {
                    viewModel.confirmPasswordErrorEvent.value = Unit
                } else {
                    // buttonEnabled is set to true on the main thread before the request is
                    // launched on the IO dispatcher in viewModelScope.
                    viewModel.buttonEnabled.value = true
                    viewModel.viewModelScope.launch(viewModel.coroutineDispatcherProvider.ioDispatcher) {
                        viewModel.changePasswordCoroutine(oldPassword, newPassword)
                    }
                }
            }
            else -> (target as CameraActivity).run {
                // Fallback for every kind not listed above; when cameraFragment is null the click
                // does nothing.
                cameraFragment?.capture()
            }
        }
    }

}
