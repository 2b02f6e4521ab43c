/*
 * Routes one value to one of many screen updates, picked by the integer kind fixed when the object
 * is built. Every branch casts owner to the screen type that kind expects and casts value to the
 * payload type it expects. If either cast does not match, invoke throws ClassCastException. Kinds
 * 0 to 15 each have their own branch, and any other kind, including negative ones, falls to the
 * final forgot-password branch. Because the class implements (Any?) -> Unit, one instance can be
 * passed wherever a callback taking a single value is needed, such as a LiveData Observer.
 */
package app.ui.about

import com.cytatec.handoff.R
import agenda.group.view.GroupedActivityFragment
import app.callbacks3.ProjectProgressFragment
import app.camera.ui.ImageCaptureCallback
import createunit.CreateUnitFragment
import app.form.FormFragment
import app.notifications.ui.NotificationListFragment
import app.notifications.ui.ViewAnimations
import app.project.menu.ProjectMenuDialog
import app.project.start.ProjectStartFragment
import app.project.sync.CountdownDialogFragment
import app.project.sync.DismissCountdownTimer
import app.propertyselection.ModuleClickHandler
import app.propertyselection.ProjectAdapter
import app.propertyselection.PropertyClickHandler
import app.propertyselection.PropertySelectionFragment
import app.ticket.attachments.AttachmentAdapter
import app.ticket.ui.TicketFlutterFragment
import app.ui.binding.AboutBinding
import app.ui.binding.AvatarListBinding
import app.ui.binding.CreateUnitBinding
import app.ui.binding.FormBinding3
import app.tutorial.TutorialDialogFragment
import bindings.InputDialogBinding
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import com.cytatec.handoff2.screens.login.ForgotPasswordActivity
import selvavo.ActionHandler
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import android.view.View
import java.io.File

/**
 * Callback shared by several screens; [kind] selects which screen's handler runs
 * and [owner] is the screen it acts on.
 */
class CallbackDispatcher(
    val owner: Any,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Kind never changes after construction, so every call on an instance runs the same branch.
     * Only value differs between calls.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val year = value as Int?
                val fragment = owner as ProjectAboutFragment
                val binding = fragment.binding as AboutBinding
                binding.copyrightText.text = "© $year"
            }
            1 -> {
                // Each element's type goes unchecked here. The cast to ArrayList<Nothing> only
                // lets the list be assigned to the adapter's logs field.
                val list = value as ArrayList<*>
                val fragment = owner as ProjectProgressFragment
                val adapter = fragment.mAdapter
                adapter.logs = list as ArrayList<Nothing>
                // The whole list is redrawn, because the code gives no per-item change
                // information.
                adapter.notifyDataSetChanged()
            }
            2 -> {
                // The payload carries no data. The cast only checks that a Unit arrived.
                value as Unit
                val fragment = owner as GroupedActivityFragment
                fragment.navigationProvider.showTitle(fragment.getString(R.string.activity_in_progress_title))
            }
            3 -> {
                value as Unit
                val fragment = owner as FormFragment
                val binding = fragment.binding as FormBinding3
                binding.overlay.visibility = View.GONE
            }
            4 -> {
                val activity = value as CouchbaseActivity
                val fragment = owner as NotificationListFragment
                // A null activity id is passed as an empty string, together with three fixed
                // flags.
                fragment.navigationProvider.showDefault(activity.id ?: "", true, false, false)
            }
            5 -> {
                val s = value as String?
                val fragment = owner as TutorialDialogFragment
                val binding = fragment.binding
                // The match is exact and case-sensitive, so null or any other string takes the
                // pending-photo branch.
                if (s == "Uploading") {
                    binding.titleText.visibility = View.GONE
                    binding.secondaryText.visibility = View.GONE
                    binding.primaryText.text = "Uploading..."
                    binding.frameLayout.visibility = View.VISIBLE
                } else {
                    // Example: with 3 pending photos, secondaryText shows "3" and the title is
                    // visible. With 0, it shows "0" and the title is hidden.
                    val size = fragment.viewModel.pendingPhotos.size
                    binding.secondaryText.text = size.toString()
                    if (fragment.viewModel.pendingPhotos.isNotEmpty()) {
                        binding.titleText.visibility = View.VISIBLE
                    } else {
                        binding.titleText.visibility = View.GONE
                    }
                    binding.secondaryText.visibility = View.VISIBLE
                    binding.primaryText.text = "Pending Photo Upload"
                    binding.frameLayout.visibility = View.GONE
                }
            }
            6 -> {
                val s = value as String?
                val dialog = owner as ProjectMenuDialog
                // A null value is passed straight to the label.
                dialog.binding.secondLabel.text = s
            }
            7 -> {
                val list = value as List<*>
                val fragment = owner as PropertySelectionFragment
                // A new adapter is built on every emission and replaces the fragment's previous
                // one. Its ActionHandler is created with kind 2.
                val adapter = ProjectAdapter(
                    ActionHandler(fragment, 2),
                    PropertyClickHandler(fragment),
                    ModuleClickHandler(fragment),
                )
                fragment.mAdapter = adapter
                adapter.projects = list as List<Nothing>
                adapter.notifyDataSetChanged()
                val binding = fragment.binding as AvatarListBinding
                // This reads back the adapter assigned just above, so the RecyclerView gets that
                // same instance.
                val adapter2 = fragment.mAdapter
                val recyclerView = binding.recyclerView
                recyclerView.adapter = adapter2
                recyclerView.itemAnimator = DefaultItemAnimator()
                recyclerView.setHasFixedSize(false)
            }
            8 -> {
                val s = value as String?
                val fragment = owner as CreateUnitFragment
                val viewModel = fragment.viewModel
                // The view-model fields are reset as well as the input fields, so the next unit
                // starts empty in both places.
                // The screen's names: the unit name is unitTitle, the unit type selectedUnitType,
                // the block (the unit number field) selectedBlock, the floor selectedFloor, and the
                // notes are the description.
                viewModel.unitTitle = null
                viewModel.selectedUnitType = null
                viewModel.selectedBlock = null
                viewModel.selectedFloor = null
                viewModel.unitDescription = null
                val binding = fragment.binding as CreateUnitBinding
                binding.unitName.setText(null)
                binding.unitTypeField.setText(null)
                binding.blockField.setText(null)
                binding.floorField.setText(null)
                binding.unitDescription.setText(null)
                // Focus is cleared only on the floor and description fields.
                binding.floorField.clearFocus()
                binding.unitDescription.clearFocus()
                // The name arriving as value is inserted into the confirmation message.
                fragment.showSnackBar("Unit $s is created. \nPlease continue for new unit")
            }
            9 -> {
                val flag = value as Boolean
                val fragment = owner as ProjectStartFragment
                // A false value does nothing.
                if (flag) {
                    val nav = fragment.projectExternalNavigationProvider
                    val context = fragment.requireContext()
                    // The intent is built from the fragment's imagePath and started through its
                    // result launcher, so the outcome is delivered to the fragment.
                    val intent = nav.createDetailIntent(context, fragment.imagePath)
                    fragment.imagePickerLauncher.launch(intent)
                }
            }
            10 -> {
                val flag = value as Boolean
                val fragment = owner as CountdownDialogFragment
                if (flag) {
                    val binding = fragment.binding
                    val duration = fragment.DURATION
                    // The indicator's maximum is set to DURATION before it is shown, so the
                    // timer's progress is measured against that total.
                    binding.progressIndicator.max = duration.toInt()
                    ViewAnimations.show(binding.progressIndicator)
                    val timer = DismissCountdownTimer(fragment, duration)
                    // The timer is stored on the fragment before it starts, which keeps it
                    // reachable from the fragment while it runs.
                    fragment.countDownTimer = timer
                    timer.start()
                }
            }
            11 -> {
                val int = value as Int?
                val fragment = owner as TicketFlutterFragment
                fragment.channel.send(
                    mapOf("sync count" to int.toString()),
                    null,
                )
            }
            12 -> {
                // Only the Boolean type is checked. True and false both hide the loading
                // indicator.
                value as Boolean
                val holder = owner as AttachmentAdapter.AttachmentViewHolder
                holder.binding.loadingIndicator.visibility = View.GONE
            }
            13 -> {
                value as Unit
                val activity = owner as ChangePasswordActivity
                activity.externalNavigationProvider.openProfile(activity)
                // Finishing after opening the profile removes the change-password screen from the
                // back stack.
                activity.finish()
            }
            14 -> {
                value as View
                val activity = owner as FBCameraXActivity
                // The event is logged even when imageCapture is null. In that case the safe call
                // skips the capture.
                FBCameraXActivity.logEvent(activity, "EVENT_CLICK_CAPTURE")
                activity.imageCapture?.takePicture(
                    ContextCompat.getMainExecutor(activity),
                    ImageCaptureCallback(
                        activity,
                        if (activity.imageUrl != null) File(activity.imageUrl!!) else null,
                    ),
                )
            }
            15 -> {
                val s = value as String
                val activity = owner as OnBoardingSplashActivity
                activity.navigationProvider.openStoreUrl(s)
                // The splash screen closes right after the store URL is opened.
                activity.navigationProvider.closeScreen()
            }
            else -> {
                val flag = value as Boolean
                val activity = owner as ForgotPasswordActivity
                // True shows the frame layout and false hides it.
                if (flag) {
                    (activity.viewBinding() as InputDialogBinding).frameLayout.visibility = View.VISIBLE
                } else {
                    (activity.viewBinding() as InputDialogBinding).frameLayout.visibility = View.GONE
                }
            }
        }
    }
}
