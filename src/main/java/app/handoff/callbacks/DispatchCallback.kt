/*
 * DispatchCallback packs many unrelated screen actions into one object that can be passed as a
 * plain function or registered as a LiveData observer. The id fixed at construction picks one
 * branch of invoke, and that branch casts target to the screen it drives and result to the value
 * type it expects. onChanged sends observed values into invoke, so both routes run the same code.
 * An id paired with the wrong target, or a result of the wrong type, throws a ClassCastException
 * at the cast instead of being ignored.
 */
package app.handoff.callbacks

import app.ui.about.ProjectAboutFragment
import app.ui.binding.AboutBinding
import app.ui.binding.AnimatedListBinding
import app.ui.binding.DualRecyclerBinding
import app.jallalio.ui.JallaLioFragment
import app.jallalio.ui.ProjectUpdateSnagDialog
import app.checklist.ChecklistFragment
import app.project.menu.ProjectMenuDialog
import app.snag.SnagActionDialog
import agenda.group.view.GroupedTabFragment
import agenda.group.view.GroupedActivityDetailsFragment
import agenda.group.view.ActivityAdapter
import agenda.group.view.GroupedActivityListener
import app.agenda.callbacks.ObserverCallback as AlertCallback
import app.callbacks.ActionListener
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.camera.core.TorchState
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import com.cytatec.handoff2.screens.login.ForgotPasswordActivity
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity
import app.form.FormFragment
import app.notifications.ui.NotificationsFragment
import app.agenda.callbacks.ProjectAgendaFragment
import app.ticketrequest.NewRequestFragment
import app.project.sync.SyncFragment
import app.support.hideKeyboard

/**
 * Single-argument callback shared by several screens; [id] selects which
 * screen-specific action runs against [target].
 */
class DispatchCallback(val target: Any?, val id: Int) : (Any?) -> Any?, androidx.lifecycle.Observer<Any?> {

    /** Observed values run the same action as a call. */
    override fun onChanged(value: Any?) {
        // The Unit that invoke returns is dropped, since Observer.onChanged has no return value.
        invoke(value)
    }

    /**
     * Each branch does its own casts of target and result. Ids 0 to 20 have their own branches,
     * and every other id falls to the else branch.
     */
    override fun invoke(result: Any?): Any? {
        when (id) {
            // Ignores result and asks the dashboard's back dispatcher to handle a back press.
            0 -> {
                (target as PortalDashboardActivity).onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // The cast is nullable, so a null result is shown as "Version: null" by the string
                // template.
                val s: String? = result as String?
                ((target as ProjectAboutFragment).binding as AboutBinding).versionText.text = "Version: $s"
            }
            2 -> {
                // This is a non-null cast, so a null result fails here instead of clearing the
                // submit flag.
                val s: Boolean = result as Boolean
                (target as JallaLioFragment).activityDetailsViewModel.canSubmitLiveData.value = s
            }
            3 -> {
                val s: String = result as String
                val fragment = target as ProjectUpdateSnagDialog
                val binding = fragment.binding
                // Enables submit only when no photo is required, the button is off, and the
                // trimmed text is non-empty. Disables it only when the button is on, the text is
                // blank, and no radio button is checked (checkedRadioButtonId is -1). For example,
                // "   " with nothing selected and an enabled button turns it off.
                if (!fragment.photoMandatory && !binding.button.isEnabled && s.trim().isNotEmpty()) {
                    fragment.setSubmitEnabled(true)
                } else if (binding.button.isEnabled && s.trim().isEmpty() && (binding.radioGroup.checkedRadioButtonId == -1)) {
                    fragment.setSubmitEnabled(false)
                }
            }
            4 -> {
                val visible: Boolean = result as Boolean
                (target as MenuItem).isVisible = visible
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val s: List<Nothing> = result as List<Nothing>
                // The agenda's applied sort and filter chips (its appliedFiltersLiveData).
                val fragment = target as ProjectAgendaFragment
                // Shows the chip count minus two, so a five-item list shows "3".
                fragment.binding.emptyText.text = (s.size - 2).toString()

                // While filterAdapter is still null, only the count text changes. Otherwise the
                // whole list is replaced and redrawn.
                fragment.filterAdapter?.let {
                    it.items = s
                    it.notifyDataSetChanged()
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val s: List<Nothing> = result as List<Nothing>
                val fragment = target as GroupedTabFragment
                // Each emission builds a fresh adapter over the new list and stores it on the
                // fragment before attaching it. setHasFixedSize(false) lets the list's size follow
                // its content.
                fragment.mAdapter = ActivityAdapter(s, fragment.resourceProvider, GroupedActivityListener(fragment))
                (fragment.binding as DualRecyclerBinding).recyclerView.adapter = fragment.mAdapter
                (fragment.binding as DualRecyclerBinding).recyclerView.setHasFixedSize(false)
            }
            7 -> {
                val s: String? = result as String?
                ((target as GroupedActivityDetailsFragment).binding as AnimatedListBinding).badgeText.text = s
            }
            8 -> {
                val s: ChecklistDetail = result as ChecklistDetail
                (target as ChecklistFragment).detailsViewModel.updateChecklistDetail(s)
            }
            9 -> {
                (target as FormFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            }
            10 -> {
                val s: CouchbaseActivity = result as CouchbaseActivity
                // The agenda's activity list opens the activity's checklist, as its AssignmentCallback
                // does.
                val fragment = target as ProjectAgendaFragment
                // Opens the activity's checklist using its id and checklistId, with the fixed flag
                // values passed as they stand.
                fragment.navigationProvider.openChecklistActivity(
                    s.id, s.checklistId, true, false, false, false
                )
            }
            11 -> {
                val s: String? = result as String?
                (target as ProjectMenuDialog).binding.statusText.text = s
            }
            12 -> {
                // A notifications page with nothing to list: the list hides, the empty text shows.
                val fragment = target as NotificationsFragment
                // Ignores result and swaps the visibility of the list and the empty text.
                fragment.binding.recyclerView.visibility = View.GONE
                fragment.binding.emptyText.visibility = View.VISIBLE
            }
            13 -> {
                val s: String? = result as String?
                (target as NewRequestFragment).binding.inputLayout.error = s
            }
            14 -> {
                val s: String = result as String
                val fragment = target as SnagActionDialog
                // mIsLoaded is true only when a description exists and differs from the new text.
                // For example, "Leak" vs "Leak" gives false, and "Leak" vs "Leak fixed" gives
                // true.
                fragment.mIsLoaded = (fragment.mSnagDescription != null) && (fragment.mSnagDescription != s)

                // This branch can enable submit but never disables it. Outside EDIT mode, or
                // without a change, the button stays as it is.
                if (fragment.urlAction == "EDIT" && fragment.mIsLoaded && !fragment.mPhotoMandatory) {
                    fragment.setSubmitEnabled(true)
                }
            }
            15 -> {
                val s: Boolean = result as Boolean
                val fragment = target as SyncFragment
                // A false result does nothing, so the pending and syncing flags keep their values.
                if (s) {
                    fragment.projectViewModel.analytics.logEvent(
                        "PROJECT",
                        "LOGIN_SYNC_TIME_DELTA"
                    )
                    // Clears the request and sync state and hides the progress bar before
                    // navigating away.
                    fragment.projectViewModel.isRequestPending = false
                    fragment.projectViewModel.isSyncing.value = false
                    fragment.viewBinding.progressBar.visibility = View.GONE
                    // The project sync page (menuProjectSync), not for a transformation.
                    ActionListener.ActionDefaults.showTransformationDefault(fragment.navigationProvider, false)
                }
            }
            16 -> {
                // The new request screen's content frame (ResultHandler kind 0 shows it again).
                (target as NewRequestFragment).binding.contentFrame.visibility = View.GONE
            }
            17 -> {
                val s: String = result as String
                (target as ChangePasswordActivity).navigationProvider.showAlert(s, AlertCallback(6))
            }
            18 -> {
                val activity = target as OnBoardingLoginActivity
                // Hides the keyboard, then logs in with both fields trimmed, the password
                // included.
                activity.hideKeyboard()
                activity.viewModel.login(
                    activity.binding.etUsername.text.toString().trim(),
                    activity.binding.etPassword.text.toString().trim()
                )
            }
            19 -> {
                val activity = target as FBCameraXActivity
                // The click is logged before the torch state is read.
                FBCameraXActivity.logFirebaseEvent(activity, "EVENT_CLICK_FLASH")
                val cameraInfo = activity.cameraInfo
                // Only a torch that reports ON is turned off. OFF, no value yet, or a null
                // cameraInfo all lead to turning it on. A null cameraControl skips the torch call,
                // but the icon still changes.
                if (cameraInfo?.torchState?.value != null
                    && cameraInfo.torchState.value == TorchState.ON
                ) {
                    activity.cameraControl?.enableTorch(false)
                    activity.binding.flashButton.setImageResource(R.drawable.vw_flash_off)
                } else {
                    activity.cameraControl?.enableTorch(true)
                    activity.binding.flashButton.setImageResource(R.drawable.vw_flash_on)
                }
            }
            20 -> {
                val activity = target as OnBoardingSplashActivity
                // finish is handed over as a callback for openNextScreen to run. The progress
                // indicator is hidden right after the call returns, not when that callback runs.
                activity.navigationProvider.openNextScreen {
                    activity.finish()
                }

                activity.setProgressVisible(false)
            }
            else -> {
                // Catches every id outside 0 to 20 and shows the string as a short toast on the
                // forgot-password screen.
                val s: String? = result as String?
                Toast.makeText(target as ForgotPasswordActivity, s, Toast.LENGTH_SHORT).show()
            }
        }
        // Every branch returns Unit, so callers get no result from the action.
        return Unit
    }
}
