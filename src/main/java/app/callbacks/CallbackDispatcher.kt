/*
 * Routes one incoming value to the screen action that caseIndex selects. It can be used either as
 * a plain function or as a LiveData Observer, because onChanged just forwards to invoke. Each case
 * casts owner to one specific screen, dialog, activity or emitter, and casts the argument to the
 * type that case expects. The case then updates views, view models or navigation on that owner.
 * Nothing is kept between calls: all the state lives in the captured owner.
 */
package app.callbacks

import com.cytatec.handoff.R
import androidx.lifecycle.Observer
import agenda.group.view.GroupedActivityDetailsFragment
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.agenda.callbacks.ObserverCallback as NoticeCallback
import app.checklist.SubmitInspectionDialog
import app.dialog.BottomSheetFragment
import app.tutorial.TutorialDialogFragment
import app.form.AttachedPhotosAdapter
import app.form.FormFragment
import app.form.PhotoUpdateDialog
import app.onboarding.binding.LoginBinding
import app.project.start.ProjectStartFragment
import app.project.sync.CountdownDialogFragment
import app.project.sync.ProjectSyncFragment
import app.evretro.unit.UnitSelectionFragment
import app.snag.SnagActionDialog
import app.ticket.ui.TicketFlutterFragment
import app.ticket.ui.TicketHomeFragment
import app.ui.about.ProjectAboutFragment
import app.ui.binding.AboutBinding
import app.ui.binding.ButtonListBinding
import app.ui.binding.FormBinding
import app.ui.binding.FormBinding3
import app.ui.binding.ProjectSyncBinding
import app.ui.binding.TicketHomeBinding
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.FormFieldInputType
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity
import io.reactivex.rxjava3.core.SingleEmitter
import java.util.Collections
import ui.formfield.FormFieldAdapter
import ui.formfield.FormFieldPositionComparator

/**
 * Single-argument callback shared by several screens; [caseIndex] selects which action runs
 * with the captured [owner].
 */
class CallbackDispatcher(
    val owner: Any?,
    val caseIndex: Int,
) : (Any?) -> Any?, Observer<Any?> {

    /** Observed LiveData values go to the same case as a call. */
    override fun onChanged(value: Any?) {
        invoke(value)
    }
    /**
     * The casts inside each case must match what the creator passed. A dispatcher built with the
     * wrong owner or argument type fails with ClassCastException when it is called, not when it is
     * built. Every path returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The bottom sheet is handed back to the owner function, so whoever created this
                // dispatcher decides what happens to it.
                val dialog = p1 as BottomSheetFragment
                (owner as (BottomSheetFragment) -> Any?).invoke(dialog)
            }

            1 -> ((owner as ProjectAboutFragment).binding as AboutBinding).detailText.setText(p1 as String?)
            // The incoming value is ignored, and any call completes the emitter with true.
            2 -> (owner as SingleEmitter<Boolean>).onSuccess(true)
            3 -> {
                val fragment = owner as GroupedActivityDetailsFragment
                fragment.viewModel.showActivityToolbar()
                val parent = fragment.parentFragment
                if (parent != null) {
                    val bundle = Bundle()
                    // The key joins the group id and group name with an underscore. For example,
                    // group 12 named Roof gives 12_Roof.
                    bundle.putString("ACTIVITY_ID", "${fragment.viewModel.groupId}_${fragment.viewModel.groupName}")
                    parent.setFragmentResult("GROUPED_ACTIVITY_DETAILS", bundle)
                }
                // The fragment removes itself whether or not a parent existed to receive the
                // result.
                fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()
            }

            4 -> (owner as SubmitInspectionDialog).validateInput()
            5 -> {
                val fragment = owner as FormFragment
                fragment.formDataList = p1 as ArrayList<FormFieldConfig>
                // A new adapter is built on every delivery, so each new list rebinds the form from
                // scratch.
                fragment.formAdapter = FormFieldAdapter(fragment.callbacks)
                // Stored date/time values are converted to their display format before binding.
                for (config in fragment.formDataList) {
                    val inputType = config.inputType
                    if (inputType == FormFieldInputType.DATE.type) {
                        val inputValue = config.inputValue
                        // Null or empty values are skipped, so the formatter only ever sees
                        // non-empty text. The DATETIME and TIME branches use the same guard.
                        if (inputValue != null && inputValue.length > 0) {
                            val viewModel = fragment.viewModel
                            val value = config.inputValue.toString()
                            config.inputValue = viewModel.dateAndTimeUtils.formatDate(value)
                        }
                    } else if (inputType == FormFieldInputType.DATETIME.type) {
                        val inputValue = config.inputValue
                        if (inputValue != null && inputValue.length > 0) {
                            val viewModel = fragment.viewModel
                            val value = config.inputValue.toString()
                            config.inputValue = viewModel.dateAndTimeUtils.formatDateTime(value)
                        }
                    } else if (inputType == FormFieldInputType.TIME.type) {
                        val inputValue = config.inputValue
                        if (inputValue != null && inputValue.length > 0) {
                            val viewModel = fragment.viewModel
                            val value = config.inputValue.toString()
                            config.inputValue = viewModel.dateAndTimeUtils.formatTime(value)
                        }
                    }
                }
                // Sorting runs after formatting and before the list reaches the adapter, so the
                // rows appear in position order with their display values.
                Collections.sort(fragment.formDataList, FormFieldPositionComparator())
                fragment.formAdapter.fields = fragment.formDataList
                (fragment.binding as FormBinding3).recyclerView.setLayoutManager(LinearLayoutManager(fragment.context))
                (fragment.binding as FormBinding3).recyclerView.setAdapter(fragment.formAdapter)
            }

            6 -> {
                val photos = p1 as ArrayList<String>
                val dialog = owner as PhotoUpdateDialog
                // An empty list only shows the footer text and leaves the current adapter alone. A
                // non-empty list installs a fresh adapter and hides the footer.
                if (photos.isEmpty()) {
                    (dialog.binding as ButtonListBinding).footerText.setVisibility(View.VISIBLE)
                } else {
                    val adapter = AttachedPhotosAdapter(photos, dialog.viewModel.fileUtils.imageDirectory, dialog.hasAction, dialog.callbacks)
                    (dialog.binding as ButtonListBinding).itemList.setAdapter(adapter)
                    (dialog.binding as ButtonListBinding).footerText.setVisibility(View.GONE)
                }
            }

            7 -> {
                val downloaded = p1 as Int
                val fragment = owner as TutorialDialogFragment
                val totalPhotos = fragment.viewModel.getTotalCount().value
                val text: String
                // A null or zero total skips the division and shows a fixed message, so division
                // by zero cannot happen.
                if (totalPhotos != null && totalPhotos != 0) {
                    // Integer division runs before the conversion to float, so fractions are
                    // dropped. For example, 3 of 8 photos gives 300 / 8 = 37, shown as 37% of
                    // 100%.
                    val percent = (downloaded * 100 / totalPhotos).toFloat()
                    fragment.binding.progressBar.setProgress(percent)
                    text = "${percent.toInt()}% of 100%"
                } else {
                    text = "No photos to download"
                }
                fragment.binding.tertiaryText.setText(text)
            }

            8 -> (owner as UnitSelectionFragment).viewModel.updateSelection(p1 as Map<String?, String?>)
            9 -> {
                val filePath = p1 as String
                val dialog = owner as SnagActionDialog
                // The selected path is stored on the dialog before the list intent is built and
                // launched.
                dialog.pendingValue = filePath
                val intent = dialog.projectExternalNavigationProvider.createListIntent(dialog.requireContext(), filePath)
                dialog.launcher.launch(intent)
            }

            10 -> {
                val selection = p1 as Triple<*, *, *>
                val fragment = owner as ProjectStartFragment
                // When the first element is empty, the label is hidden and the confirm button is
                // not refreshed.
                if (!(selection.first as Collection<*>).isEmpty()) {
                    val details = selection.second as Pair<*, *>
                    // Each pair prints as second/first. For example, Pair(5, 2) gives "+ Add
                    // Inspection Details(2/5)".
                    val detailsText = "+ Add Inspection Details(" + (details.second as Number).toInt() + "/" + (details.first as Number).toInt() + ")"
                    val mandatory = selection.third as Pair<*, *>
                    val mandatoryText = "     Mandatory*(" + (mandatory.second as Number).toInt() + "/" + (mandatory.first as Number).toInt() + ")"
                    val result = SpannableString(detailsText + "\n" + mandatoryText)
                    // Both spans end at the length of the details text, so only the first line is
                    // styled and the mandatory line keeps the default look.
                    result.setSpan(StyleSpan(1), 0, detailsText.length, 0x21)
                    result.setSpan(RelativeSizeSpan(1.5f), 0, detailsText.length, 0x21)
                    fragment.formBinding.labelTwo.setText(result)
                    fragment.formBinding.labelTwo.setVisibility(View.VISIBLE)
                    fragment.updateConfirmButton()
                } else {
                    fragment.formBinding.labelTwo.setVisibility(View.GONE)
                }
            }

            11 -> {
                val count = p1 as Int?
                val fragment = owner as CountdownDialogFragment
                // Only an exact zero shows the finished text. A null or any other count goes
                // through the format string; for example, 5 is formatted with the seconds format.
                if (count == null || count != 0) {
                    fragment.binding.valueText.setText(fragment.resourceProvider.formatString(R.string.countdown_seconds_format, count))
                } else {
                    fragment.binding.valueText.setText(fragment.resourceProvider.getString(R.string.countdown_finished))
                }
            }

            12 -> ((owner as ProjectSyncFragment).binding as ProjectSyncBinding).textView.setText(p1 as String?)
            13 -> {
                val count = p1 as Int?
                val fragment = owner as TicketFlutterFragment
                // A null count is sent as the text null, because toString on a null Int gives
                // that.
                val notificationCount = mapOf("notification count" to count.toString())
                fragment.channel.send(notificationCount, null)
            }

            14 -> ((owner as TicketHomeFragment).binding as TicketHomeBinding).containerFrame.setVisibility(View.VISIBLE)
            15 -> {
                val activity = owner as ChangePasswordActivity
                // The argument is ignored, and a fixed notice is shown with a new NoticeCallback.
                activity.navigationProvider.showNotice(activity.getString(R.string.password_changed_notice), NoticeCallback(4))
            }

            16 -> {
                ((owner as OnBoardingLoginActivity).binding as LoginBinding).textInputLayout.setError(p1 as String?)
            }

            else -> {
                // Any caseIndex outside 0 to 16 ends up here. The notification is built from the
                // launching intent's extras, and the completion flag defaults to false.
                val activity = owner as OnBoardingSplashActivity
                activity.helper.showNotification(
                    activity,
                    activity.getIntent().getStringExtra("notify_unit_name"),
                    activity.getIntent().getStringExtra("notify_activity_id"),
                    activity.getIntent().getBooleanExtra("notify_activity_complete", false),
                    activity.getIntent().getStringExtra("notify_ticket_id"),
                    false
                )
                // The screen closes as soon as the notification call returns.
                activity.navigationProvider.closeScreen()
            }
        }
        return Unit
    }
}
