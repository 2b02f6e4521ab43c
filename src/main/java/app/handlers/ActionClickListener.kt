/*
 * Runs one click action per screen. The constructor's kind picks a when branch, which casts target
 * to the single screen, dialog, adapter or bar type that branch expects and then calls into it.
 * The cast is only checked at click time, so a target that does not match its kind fails with a
 * ClassCastException when the view is tapped. Several branches log a named screen event through
 * BaseViewModel.logScreenEvent before they act. Every branch ends in return, so one click runs
 * exactly one action.
 */
package app.handlers

import com.cytatec.handoff.R
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import app.base.BaseViewModel
import app.callbacks2.ActivityDetailsFragment
import app.callbacks3.ProjectProgressUpdateDialog
import app.form.FormFragment
import app.form.SeekBarDialog
import app.onboarding.TourNavigationBar
import app.project.start.ProjectStartFragment
import app.project.sync.ProjectSyncDialogFragment
import app.evretro.unit.QueryHandler
import app.evretro.unit.UnitSelectionFragment
import app.snag.SnagActionDialog
import app.jallalio.ui.ProjectUpdateSnagDialog
import app.ticket.attachments.AttachmentAdapter
import app.ticket.ui.TicketDefinitionAdapter
import app.ticket.ui.TicketDefinitionSelectListener
import app.ticket.ui.TicketHomeFragment
import app.ui.binding.EditorScreenBinding
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff.project.screens.activity_details.progress.ProjectProgressUpdateViewModel
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectSnagUpdateViewModel
import com.cytatec.handoff.project.screens.form.FormViewModel
import com.cytatec.handoff.project.screens.snagaction.SnagActionViewModel
import com.cytatec.handoff.project.screens.sync.ProjectSyncViewModel
import com.cytatec.handoff.project.screens.sync.SyncHelpActivity
import createunit.CreateUnitFragment

/** Click listener shared by several screens; [kind] selects the action run on [target]. */
class ActionClickListener(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Stays null unless kind 9 fills it from the fragment's selection; no other branch reads
        // it.
        var list: List<*>? = null
        val b1 = target
        when (kind) {
            0 -> {
                // Kind 0 and the fallback branch both go back through the activity's back-pressed
                // dispatcher, so registered back callbacks get the press first.
                val activity: ComponentActivity = b1 as ProjectActivity
                activity.onBackPressedDispatcher.onBackPressed()
                return
            }

            1 -> {
                val fragment = b1 as ActivityDetailsFragment
                // The screen's filter button, heard by its snag tab.
                fragment.viewModel.filterEvent.setValue(Unit)
                return
            }

            2 -> {
                val dialog = b1 as ProjectProgressUpdateDialog
                val model: ProjectProgressUpdateViewModel = dialog.viewModel
                BaseViewModel.logScreenEvent(model, "EVENT_CLICK_ADD_IMAGE")
                val fileUtils = dialog.fileUtils
                // The image file is created and its path stored on the dialog before the camera
                // permission is requested; the file name comes from a freshly generated id.
                dialog.filePath =
                    fileUtils.createImageFile(dialog.viewModel.generalUtils.generateId())
                dialog.requestPermissions(arrayOf("android.permission.CAMERA"))
                return
            }

            3 -> {
                val dialog = b1 as ProjectUpdateSnagDialog
                val model: ProjectSnagUpdateViewModel = dialog.viewModel
                BaseViewModel.logScreenEvent(model, "CLICK_ADD_IMAGE")
                val fileUtils = dialog.fileUtils
                // Unlike kind 2, the file is named from the dialog's snag id as text rather than
                // from a generated id.
                dialog.photoPath =
                    fileUtils.createImageFile(dialog.snagId.toString())
                dialog.askPermissions(arrayOf("android.permission.CAMERA"))
                return
            }

            4 -> {
                val dialog = b1 as FormFragment
                val model: FormViewModel = dialog.viewModel
                // Only the event is logged; this branch triggers no save or other change.
                BaseViewModel.logScreenEvent(model, "CLICK_DISABLE_SAVE")
                return
            }

            5 -> {
                val dialog = b1 as SeekBarDialog
                val listener = dialog.listener
                // The listener is optional. The dialog is dismissed whether or not progress was
                // delivered, and only after delivery.
                if (listener != null) {
                    listener.onProgress(dialog.progress)
                }
                dialog.dismiss()
                return
            }

            6 -> {
                val fragment = b1 as CreateUnitFragment
                // The create button: the unit is submitted, with no other unit to follow.
                fragment.viewModel.submit(false)
                return
            }

            7 -> {
                val fragment = b1 as UnitSelectionFragment
                // The filter dialog is seeded with the current filter map and the applied filters.
                // QueryHandler with kind 1 is the handler passed for the outcome.
                fragment.navigationProvider.showFilterDialog(
                    fragment.viewModel.filterMap,
                    fragment.viewModel.appliedFilters,
                    fragment.resourceProvider.getColor(R.color.accent_selected),
                    null,
                    null,
                    QueryHandler(fragment, 1)
                )
                return
            }

            8 -> {
                val dialog = b1 as SnagActionDialog
                val model: SnagActionViewModel = dialog.viewModel
                BaseViewModel.logScreenEvent(model, "EVENT_CLICK_SNAG_NOT_APPLICABLE")
                val callbacks = dialog.callbacks
                if (callbacks != null) {
                    val q = dialog.snagId
                    // A null snag id is passed on as an empty string, so the callback always
                    // receives a non-null String; the dialog is dismissed even when there are no
                    // callbacks.
                    callbacks.onPathSelected(if (q == null) "" else q)
                }
                dialog.dismiss()
                return
            }

            9 -> {
                val fragment = b1 as ProjectStartFragment
                val actionListener = fragment.navigationProvider
                val m = fragment.viewModel.selection
                // The selection's first component is taken only when a selection exists.
                if (m != null) {
                    list = m.first
                }
                // With no selection the dialog gets an empty list. Otherwise the list is cast to
                // List<FormFieldConfig> without checking its elements, so a wrong element type
                // only fails when an element is read.
                val resultList = if (list == null) emptyList<FormFieldConfig>() else list as List<FormFieldConfig>
                val formatter = fragment.viewModel.formatter
                // DeleteClickListener with kind 5 is the listener passed to the form data dialog.
                val deleteListener = DeleteClickListener(fragment, 5)
                actionListener.showFormDataDialog(
                    fragment.unitName,
                    fragment.activityTitle,
                    resultList,
                    formatter,
                    deleteListener
                )
                return
            }

            10 -> {
                val fragment = b1 as ProjectSyncDialogFragment
                val syncModel: ProjectSyncViewModel = fragment.syncViewModel
                BaseViewModel.logScreenEvent(syncModel, "EVENT_CLICK_SYNC_HELP")
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        SyncHelpActivity::class.java
                    )
                )
                return
            }

            11 -> {
                val fragment = b1 as TicketHomeFragment
                // The adapter is built and bound to tagList on the first click only, and later
                // clicks reuse it. Its list is a mutable copy of the ticket definitions taken at
                // that first click, so later changes to ticketDefinitions do not reach it.
                if (fragment.ticketSearchHelper == null) {
                    fragment.ticketSearchHelper = TicketDefinitionAdapter(
                        fragment.ticketHomeViewModel.ticketDefinitions.toMutableList(),
                        TicketDefinitionSelectListener(fragment)
                    )
                    val screenBinding = fragment.binding as EditorScreenBinding
                    val adapter = fragment.ticketSearchHelper
                    screenBinding.tagList.setAdapter(adapter)
                }
                (fragment.binding as EditorScreenBinding).confirmButton.setVisibility(8)
                (fragment.binding as EditorScreenBinding).contentLayout.setVisibility(0)
                return
            }

            12 -> {
                val adapter = b1 as AttachmentAdapter
                // Duration 0 is Toast.LENGTH_SHORT. The message is shown without checking whether
                // the file is actually present.
                Toast.makeText(
                    adapter.context,
                    "File is already downloaded, please check in Downloads for the file",
                    0
                ).show()
                return
            }

            13 -> {
                val bar = b1 as TourNavigationBar
                val cancellableJob = bar.target
                // When the bar has a target, that target is dismissed with its own state. onCancel
                // still runs in every case, and then both buttons are hidden.
                if (cancellableJob != null) {
                    cancellableJob.dismiss(cancellableJob.state)
                }
                bar.onCancel.invoke()
                bar.cancelButton.setVisibility(8)
                bar.nextButton.setVisibility(8)
                return
            }

            else -> {
                // Reached for kind 0 through 13's complement, that is any kind other than 0 to 13,
                // and it expects a ChangePasswordActivity target.
                val activity: ComponentActivity = b1 as ChangePasswordActivity
                activity.onBackPressedDispatcher.onBackPressed()
                return
            }
        }
    }
}
