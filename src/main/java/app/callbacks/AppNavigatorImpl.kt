/*
 * Implements ActionListener by turning each navigation or prompt request into a fragment
 * transaction, a dialog or a toast on the host activity. Full screens are handled in one of two
 * ways. Some are added over the current screen with a back-stack entry named after the fragment's
 * class, so one pop returns to the screen beneath. Others are put in with replace and no entry,
 * which discards what the container showed. Input travels in Bundles filled from the parameters or
 * converted from maps with toBundle, and results come back through anonymous listener objects that
 * forward to the caller's lambdas. The simple alerts all start from the one injected AlertBuilder,
 * are built with isCancelable false under the tag HandoffAlertDialog, and tour prompts go through
 * the TourPresenter.
 */
package app.callbacks

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import io.flutter.embedding.android.FlutterFragment
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.agenda.callbacks.ActionClickHandler
import app.agenda.callbacks.ProjectAgendaFragment
import app.attachments.SnagDetailFragment
import app.callbacks2.ActivityDetailsFragment
import app.callbacks3.ProgressUpdateHandler
import app.callbacks3.ProjectProgressUpdateDialog
import app.checklist.ChecklistDetailFragment
import app.checklist.NotApplicableCallback
import app.checklist.ProjectWorkProgressDialog
import app.checklist.SnagSubmitCallback
import app.checklist.SubmitInspectionDialog
import app.dialog.AlertBuilder
import app.dialog.BottomSheetFragment
import app.dialog.ButtonOrientation
import app.form.FormFieldSheet
import app.form.FormFragment
import app.form.PhotoUpdateDialog
import app.form.SeekBarDialog
import app.form.SignatureDialogFragment
import app.handlers.ProjectActivityMenuCallback
import app.history.AttachmentActionCallback
import app.history.AttachmentDialogFragment
import app.history.FileDataCallback
import app.history.FileHistoryFragment
import app.history.FileNameFragment
import app.info.InfoDialogFragment
import app.media.ResourceProvider
import app.onboarding.TourPresenter
import app.project.menu.ProjectMenuDialog
import app.project.start.ProjectStartFragment
import app.project.sync.CountdownDialogFragment
import app.project.sync.ProjectSyncDialogFragment
import app.project.sync.ProjectSyncFragment
import app.project.sync.SyncFragment
import app.propertyselection.PropertySelectionFragment
import app.evretro.activity.ActivitySelectionFragment
import app.evretro.unit.UnitListDialogFragment
import app.evretro.unit.UnitSelectionFragment
import app.settings.ChangePasswordFragment
import app.snag.SnagActionDialog
import app.jallalio.ui.ProjectActionHandler
import app.jallalio.ui.ProjectUpdateSnagDialog
import app.sort.SortDialog
import app.support.ValueFormatter
import app.support.toBundle
import app.ticket.details.OptionsDialogFragment
import app.ticket.details.TicketDetailsFragment
import taskui.FormFragment as TaskDocumentSheet
import app.ticket.form.FormAdapter
import app.ticket.location.LocationPickerDialog
import app.ticket.ui.FragmentActionCallbacks
import app.ticket.ui.TicketFlutterFragment
import app.ticket.ui.TicketHomeFragment
import app.ticketrequest.ActionWrapper
import app.ticketrequest.NewRequestFragment
import app.ui.about.ProjectAboutFragment
import app.ui.dialog.ConfirmDialogFragment
import app.ui.dialog.ConfirmDismissListener
import app.notifications.ui.NotificationListFragment
import app.inspection.InspectionDialogFragment
import agenda.group.view.AgendaInspectionHandler
import agenda.group.view.ConfirmationDialogFragment
import agenda.group.view.GroupedActivityDetailsFragment
import agenda.group.view.GroupedActivityFragment
import agenda.group.view.AgendaInfoDialog
import createunit.CreateUnitFragment
import filter.ui.FilterDialogFragment
import selvavo.SelvaVoFragment
import com.cytatec.handoff.models.FileHistoryData
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.activityhistory.SelvaVo
import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.LocationItem
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.models.sort.Sort
import com.cytatec.handoff.models.work_progress_update.Log
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.ticket.OptionValues
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.project.navigation.DateRangeValidator
import com.cytatec.handoff.project.screens.snagaction.FloorMapDrawingsDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Fragments and dialog fragments go through activity's supportFragmentManager except where a
 * method takes its own FragmentManager. resourceProvider formats the header text of the snag
 * sheets and is also handed to materialTapPrompt, which draws the tour prompts and holds the step
 * where a tour stopped.
 */
class AppNavigatorImpl(
    private val activity: FragmentActivity,
    private val resourceProvider: ResourceProvider,
    private val alertBuilder: AlertBuilder,
    private val materialTapPrompt: TourPresenter,
) : ActionListener {

    /** The dialogs share one builder: each starts from it cleared, so it shows only what its own method sets. */
    private val handoffDialogBuilder: AlertBuilder get() = alertBuilder.apply { reset() }

    /** The shared builder under the name the button callbacks use. */
    val dialogBuilder: AlertBuilder get() = alertBuilder

    /**
     * Hands the create-unit result back and then closes the screen that produced it.
     * showOptionalFragment adds CreateUnitFragment with a back-stack entry, and the pop at the end
     * undoes the top entry, which is that one when CreateUnitFragment was the last screen opened.
     */
    override fun returnCreateUnitResult(fragment: Fragment, data: Bundle) {
        val hostActivity = activity

        // The result goes out before the fragment is removed, so a listener registered for
        // "CREATE_UNIT" gets it even though the sender is then gone.
        hostActivity.supportFragmentManager.setFragmentResult("CREATE_UNIT", data)

        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state. A state restored from that earlier save will not include the removal.
        val transaction = hostActivity.supportFragmentManager.beginTransaction()
        transaction.remove(fragment)
        transaction.commitAllowingStateLoss()

        // popBackStack is queued like the transaction above and runs after it, popping exactly one
        // entry, the topmost; with an empty back stack it does nothing.
        hostActivity.supportFragmentManager.popBackStack()
    }

    /**
     * Puts the Flutter ticketing screen into layoutId, replacing whatever the container holds,
     * with no back-stack entry to return to.
     */
    override fun showTicketingModuleFragment(
        layoutId: Int,
        taskId: String?,
    ) {
        // Each call builds a TicketFlutterFragment that starts its own new Flutter engine, so the
        // Dart side starts from scratch every time instead of resuming an earlier session.
        val fragment = FlutterFragment.NewEngineFragmentBuilder(TicketFlutterFragment::class.java).build<TicketFlutterFragment>()

        val fragmentManager = activity?.supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()

        val bundle = Bundle()
        val initialRoute = "/ticketingModule"
        // FlutterFragment reads "initial_route" as the Dart route to open first; here it selects
        // the ticketing module, while showDprModuleFragment passes "/dprModule".
        bundle.putString("initial_route", initialRoute)
        // taskId may be null; the key is written either way and then holds null.
        bundle.putString("notify_ticket_id", taskId)
        fragment.arguments = bundle
        transaction?.replace(layoutId, fragment)
        // commit() is queued, not immediate, and throws if the activity has already saved its
        // state, so this must run while the activity is still active.
        transaction?.commit()
    }

    /**
     * Same flow as showTicketingModuleFragment with the "/dprModule" route and no ticket id; again
     * a new engine per call and no back-stack entry.
     */
    override fun showDprModuleFragment(layoutId: Int) {
        val fragment = FlutterFragment.NewEngineFragmentBuilder(TicketFlutterFragment::class.java).build<TicketFlutterFragment>()

        val fragmentManager = activity?.supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()

        val bundle = Bundle()
        val initialRoute = "/dprModule"
        bundle.putString("initial_route", initialRoute)
        fragment.arguments = bundle
        transaction?.replace(layoutId, fragment)
        transaction?.commit()
    }

    /**
     * Shows the agenda in layoutId with FOR_AGENDA and IS_EVRETRO set to true, first clearing any
     * back-stack history down to an agenda entry.
     */
    override fun showAgendaFragmentReplace(layoutId: Int) {
        val fragmentActivity = activity

        val simpleName = ProjectAgendaFragment::class.java.simpleName

        // Pops down to and including the entry named with ProjectAgendaFragment's simple name; if
        // no entry has that name, nothing is popped.
        fragmentActivity.supportFragmentManager.popBackStack(
            simpleName,
            FragmentManager.POP_BACK_STACK_INCLUSIVE,
        )

        // The pop above is queued, so this lookup runs before it takes effect and still sees the
        // fragments as they were.
        val existingFragment =
            fragmentActivity.supportFragmentManager.findFragmentByTag(simpleName)

        // When a fragment with the simple-name tag is found, the method ends after the pop with
        // nothing added.
        if (existingFragment == null) {
            val fragmentManager = fragmentActivity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()

            val fragment = ProjectAgendaFragment()
            val bundle = Bundle()

            bundle.putBoolean("FOR_AGENDA", true)
            // The two notify keys are present but null here, whereas showAgendaDetailFragment
            // fills them from its parameters.
            bundle.putString("notify_unit_name", null)
            bundle.putString("notify_activity_id", null)
            bundle.putBoolean("IS_EVRETRO", true)

            fragment.arguments = bundle

            // The tag "Agenda" is the same one showAgendaDetailFragment uses, and replace removes
            // whatever the container held before.
            transaction
                .replace(layoutId, fragment, "Agenda")
                .commit()
        }
    }

    /**
     * Adds the notification list over the current screen instead of replacing it, so the screen
     * beneath stays in place and one back pop returns to it.
     */
    override fun showNotificationListFragment(layoutId: Int) {
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.apply {
            val transaction = this.beginTransaction()
            transaction.add(
                layoutId, NotificationListFragment(),
            )
            transaction.addToBackStack(NotificationListFragment::class.java.name)
            transaction.commit()
        }
    }

    /**
     * Same add-plus-back-stack pattern as showNotificationListFragment, for the about screen.
     */
    override fun showAboutFragment(layoutId: Int) {
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.apply {
            val transaction = this.beginTransaction()
            transaction.add(layoutId, ProjectAboutFragment())
            transaction.addToBackStack(ProjectAboutFragment::class.java.name)
            transaction.commit()
        }
    }

    /**
     * Same add-plus-back-stack pattern, for the change-password screen.
     */
    override fun showChangePasswordFragment(layoutId: Int) {
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.apply {
            val transaction = this.beginTransaction()
            transaction.add(layoutId, ChangePasswordFragment())
            transaction.addToBackStack(ChangePasswordFragment::class.java.name)
            transaction.commit()
        }
    }

    /**
     * Opens the snag update sheet for one snag. The snag's ids, status, title, room and category
     * travel as arguments, along with the action map and the two flags.
     */
    override fun showSnagEditDialog(
        snag: Snag,
        photoMandatory: Boolean,
        currentActionMap: String,
        lockedState: Boolean,
        listener: (Snag, String, String, String, Boolean) -> Unit,
    ) {
        val args = Bundle().apply {
            putString("ACTIVITY_ID", snag.activityId)
            putString("SNAG_ID", snag.id)
            putString("SNAG_STATUS", snag.status)
            putString("CURRENT_ACTION_MAP", currentActionMap)
            putBoolean("LOCKED_STATE ", lockedState)
            putBoolean("PHOTO_MANDATORY", photoMandatory)
            putString("SNAG_TITLE", snag.inspectionItemTitle)
            putString("SNAG_ROOM_NAME", snag.roomName)
            putString("SNAG_CATEGORY_TITLE", snag.categoryTitle)
        }
        ProjectUpdateSnagDialog().apply {
            arguments = args
            // The dialog reports through its ResultCallback interface, and this adapter turns that
            // into the caller's five-argument lambda.
            resultListener = object : ProjectUpdateSnagDialog.ResultCallback {
                override fun onResult(
                    snagId: String,
                    comment: String,
                    attachment: String,
                    checkedSnagStatus: String,
                    isReopen: Boolean,
                ) {
                    // The listener gets the Snag object passed to this method, paired with the
                    // comment, attachment, status and reopen flag the dialog returned.
                    listener.invoke(snag, comment, attachment, checkedSnagStatus, isReopen)
                }
            }
        }.show(activity.supportFragmentManager, ProjectUpdateSnagDialog::class.java.name)
    }

    /**
     * Title, message and one OK button; callback runs before the dialog is dismissed.
     */
    override fun showTitledDialog(title: String, message: String, callback: Function0<Unit>) {
        handoffDialogBuilder
            .setTitle(title, null)
            .setMessage(message, null)
            .setPositiveButton(R.string.ok) { instance ->
                callback.invoke()
                instance.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * The positive button passes the dialog instance to callback and does not dismiss it, so
     * callback has to close the dialog itself. Cancel only dismisses.
     */
    override fun showCustomViewDialog(view: View, callback: (Any?) -> Any) {
        handoffDialogBuilder
            .setCustomView(view)
            .setButtonOrientation(ButtonOrientation.HORIZONTAL)
            .setPositiveBackgroundColor(R.color.color_light_orange)
            .setPositiveTextColor(R.color.color_white)
            .setPositiveButton(R.string.proceed) { instance ->
                callback.invoke(instance)
            }
            .setNegativeButton(R.string.cancel) { instance ->
                instance.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Both buttons run their own callback first and then dismiss, so either choice closes the
     * dialog.
     */
    override fun showCustomViewConfirmDialog(
        view: View,
        callback: Function0<Unit>,
        onCancel: Function0<Unit>,
    ) {
        handoffDialogBuilder
            .setCustomView(view)
            .setButtonOrientation(ButtonOrientation.HORIZONTAL)
            .setPositiveBackgroundColor(R.color.color_light_orange)
            .setPositiveTextColor(R.color.color_white)
            .setPositiveButton(R.string.ok) {
                callback.invoke()
                it.dismiss()
            }
            .setNegativeButton(R.string.cancel) {
                onCancel.invoke()
                it.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Fixed confirmation text from R.string.align_dialog_message with only an OK button; callback
     * runs before dismissal.
     */
    override fun showConfirmDialog(callback: Function0<Unit>) {
        handoffDialogBuilder
            .setIcon(R.drawable.ic_placeholder)
            .useDefaultBackground()
            .setMessageRes(R.string.align_dialog_message, null)
            .setPositiveBackgroundColor(R.color.color_light_orange)
            .setPositiveTextColor(R.color.color_white)
            .setPositiveButton(R.string.ok) { instance ->
                callback.invoke()
                instance.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Proceed runs callback and then dismisses, and Cancel only dismisses. The icon comes from the
     * file at imageSrc when one is given, and an empty imageSrc uses the placeholder resource.
     */
    override fun showImageDialog(
        message: String,
        imageSrc: String,
        callback: Function0<Unit>,
    ) {
        handoffDialogBuilder
            .useDefaultBackground()
            .setMessage(message, null)
            .setPositiveBackgroundColor(R.color.color_light_orange)
            .setPositiveTextColor(R.color.color_white)
            .setPositiveButton(R.string.proceed) { instance ->
                callback.invoke()
                instance.dismiss()
            }
            .setNegativeButton(R.string.cancel) { instance ->
                instance.dismiss()
            }
            .apply { params.isCancelable = false }
            .also { builder ->
                if (imageSrc.isNotEmpty()) {
                    // createFromPath returns null when the file cannot be decoded, for example
                    // when it is missing. In that case params.icon stays as the reset builder left
                    // it and no placeholder is put in.
                    val drawable = Drawable.createFromPath(imageSrc)
                    drawable?.let {
                        builder.params.icon = it
                    }
                } else {
                    builder.setIcon(R.drawable.ic_placeholder)
                }
            }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Pops the single top back-stack entry; with an empty back stack nothing happens.
     */
    override fun navigateBack() {
        activity.supportFragmentManager.popBackStack()
    }

    /**
     * Back to the project list (My project, the home destination): every back-stack entry is
     * popped and, unless inclusive, the list replaces what the container shows.
     */
    override fun popBackStack(layoutId: Int, inclusive: Boolean) {
        // The pop is queued, and the replace done by showPropertySelectionFragment is queued after
        // it, so the property list goes in once the stack is already empty.
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // addToBackStack false makes showPropertySelectionFragment use replace, so the list
        // becomes the base screen with no entry beneath it to pop back to.
        if (!inclusive) showPropertySelectionFragment(R.id.fragmentContainerView, false)
    }

    override fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Single-button notice with the placeholder icon; OK only dismisses and no callback runs.
     */
    override fun showTitle(message: String) {
        handoffDialogBuilder
            .setIcon(R.drawable.ic_placeholder)
            .useDefaultBackground()
            .setMessage(message, null)
            .setPositiveBackgroundColor(R.color.color_light_orange)
            .setPositiveTextColor(R.color.color_white)
            .setPositiveButton(R.string.ok) { instance ->
                instance.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Cancel dismisses without calling callback, so callback runs only for OK.
     */
    override fun showMessageDialog(message: String, callback: Function0<Unit>) {
        handoffDialogBuilder
            .setMessage(message, null)
            .setPositiveBackgroundColor(R.color.color_light_orange)
            .setPositiveTextColor(R.color.color_black)
            .setPositiveButton(R.string.ok) { instance ->
                callback.invoke()
                instance.dismiss()
            }
            .setNegativeButton(R.string.cancel) { instance ->
                instance.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Same flow as showMessageDialog, but the message comes from a string resource and the
     * positive label is Proceed.
     */
    override fun showMessageResDialog(messageRes: Int, callback: Function0<Unit>) {
        handoffDialogBuilder
            .setMessageRes(messageRes, null)
            .setPositiveBackgroundColor(R.color.color_light_orange)
            .setPositiveTextColor(R.color.color_black)
            .setPositiveButton(R.string.proceed) { instance ->
                callback.invoke()
                instance.dismiss()
            }
            .setNegativeButton(R.string.cancel) { instance ->
                instance.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Plain notice with the message and one OK button that only dismisses.
     */
    override fun showInfoDialog(message: String) {
        handoffDialogBuilder
            .setMessage(message, null)
            .setPositiveBackgroundColor(R.color.color_light_orange)
            .setPositiveTextColor(R.color.color_white)
            .setPositiveButton(R.string.ok) { instance ->
                instance.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Retry runs actionCallbacks and then dismisses; Cancel only dismisses, so the retry action
     * does not run from it.
     */
    override fun showRetryDialog(message: String, actionCallbacks: () -> Unit) {
        handoffDialogBuilder
            .setMessage(message, null)
            .apply {
                params.positiveButtonText = "Retry"
                // positiveText is set directly as the literal "Retry", not a string resource.
                params.positiveButtonActionWithInstance = {
                    actionCallbacks.invoke()
                    it.dismiss()
                }
            }
            .setNegativeButton(R.string.cancel) { instance ->
                instance.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Confirmation with R.string.print_dialog_message. Okay has a stroked orange background
     * drawable, runs callback and then dismisses. Dismiss uses setNegativeBackgroundColor() with
     * no argument and only closes the dialog.
     */
    override fun showConfirmWithActionDialog(callback: Function0<Unit>) {
        handoffDialogBuilder
            .setIcon(R.drawable.ic_placeholder)
            .useDefaultBackground()
            .setMessageRes(R.string.print_dialog_message, null)
            .setPositiveBackgroundDrawable(R.drawable.bg_stroke_button_orange)
            .setPositiveTextColor(R.color.light_orange)
            .setPositiveButton(R.string.okay) {
                callback.invoke()
                it.dismiss()
            }
            .setNegativeBackgroundColor()
            .setNegativeButton(R.string.dismiss) {
                it.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Replaces the container with TicketHomeFragment and no back-stack entry; taskId may be null
     * and is stored as given.
     */
    override fun showTicketFragment(layoutId: Int, taskId: String?) {
        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()

            transaction.replace(layoutId, TicketHomeFragment().apply {
                val args = Bundle()
                args.putString("notify_ticket_id", taskId)
                arguments = args
            })

            transaction.commit()
        }
    }

    /**
     * Replaces the container with ProjectSyncFragment and no back-stack entry; forTransformation
     * goes in under FOR_TRANSFORMATION_ONLY.
     */
    override fun showTransformationFragment(layoutId: Int, forTransformation: Boolean) {
        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()
            val fragment = ProjectSyncFragment()

            val _args = Bundle()
            _args.putBoolean("FOR_TRANSFORMATION_ONLY", forTransformation)
            fragment.arguments = _args

            transaction.replace(layoutId, fragment)

            transaction.commit()
        }
    }

    /**
     * A null map gives null arguments, so CreateUnitFragment then has no arguments Bundle at all
     * rather than an empty one.
     */
    override fun showOptionalFragment(bundleContent: Map<String, Any?>?, layoutId: Int) {
        val passBundle: Bundle? = if (bundleContent != null) {
            bundleContent.toBundle()
        } else {
            null
        }

        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()

            transaction.add(
                layoutId,
                CreateUnitFragment().apply {
                    arguments = passBundle
                },
            )
            // This back-stack entry is the one the pop in returnCreateUnitResult undoes when
            // CreateUnitFragment is the top screen.
            transaction.addToBackStack(CreateUnitFragment::class.java.name)
            transaction.commit()
        }
    }

    /**
     * ProjectStartFragment is shown with show(manager, tag), as a dialog fragment, and it takes
     * its values and callback through the constructor rather than a Bundle.
     */
    override fun showNamedListDialog(
        unitName: String,
        activityName: String,
        selectedOption: String?,
        showAll: Boolean,
        sendButton: Boolean,
        removeOption: Boolean,
        listener: (
            status: String?,
            remark: String?,
            flag: String?,
            photos: ArrayList<String>?,
            customCodes: HashMap<String, Any>?,
        ) -> Unit,
    ) {
        // Here args holds the dialog fragment itself, not a Bundle.
        val args = ProjectStartFragment(
            unitName,
            activityName,
            selectedOption,
            showAll,
            sendButton,
            removeOption,
            object : ProjectStartFragment.SubmitCallback {
                override fun onSubmit(
                    status: String?,
                    remark: String?,
                    flag: String?,
                    photos: ArrayList<String>?,
                    customCodes: HashMap<String, Any>?,
                ) {
                    // Forwards the five submitted values to listener unchanged and in the same
                    // order.
                    listener.invoke(status, remark, flag, photos, customCodes)
                }
            },
        )

        args.show(
            activity.supportFragmentManager,
            ProjectStartFragment::class.java.name,
        )
    }

    /**
     * removeCroppedOverlay becomes the dialog's skipBackground, the list is handed over as sorts,
     * and the chosen Sort reaches listener through a SortCallback wrapper.
     */
    override fun showSortDialog(
        removeCroppedOverlay: Boolean,
        sortList: ArrayList<Sort>,
        listener: (Sort) -> Unit,
    ) {
        SortDialog().also { dialog ->
            dialog.skipBackground = removeCroppedOverlay
            dialog.sorts = sortList
            dialog.listener = SortCallback(listener)
        }.show(activity.supportFragmentManager, SortDialog::class.java.name)
    }

    /**
     * callback runs when ConfirmDialogFragment reports that it was dismissed, not when it is
     * shown.
     */
    override fun showLoadingDialog(callback: () -> Unit) {
        ConfirmDialogFragment(
            object : ConfirmDismissListener {
                override fun onDismissed() {
                    callback.invoke()
                }
            },
        ).also { dialogFragment ->
            dialogFragment.show(
                activity.supportFragmentManager,
                ConfirmDialogFragment::class.java.name,
            )
        }
    }

    /**
     * PROGRESS seeds the picker with initialValue, and each onProgress report from the dialog goes
     * straight to listener.
     */
    override fun showProgressPickerDialog(initialValue: Int, listener: (Int) -> Unit) {
        SeekBarDialog().also { dialog ->
            val _args = Bundle()
            _args.putInt("PROGRESS", initialValue)
            dialog.arguments = _args
            dialog.listener = object : SeekBarDialog.ProgressListener {
                override fun onProgress(progress: Int) {
                    listener(progress)
                }
            }
        }.show(activity.supportFragmentManager, SeekBarDialog::class.java.simpleName)
    }

    /**
     * The user info and the bitmap callback go to SignatureDialogFragment's constructor; no
     * arguments Bundle is set.
     */
    override fun showSignatureDialog(
        userInfo: UserSignature,
        listener: SignatureDialogFragment.BitmapCallback,
    ) {
        SignatureDialogFragment(userInfo, listener).show(
            activity.supportFragmentManager,
            SignatureDialogFragment::class.java.name,
        )
    }

    /**
     * The logs are set on the dialog before show. The tag is the literal text "javaClass", also
     * used by showSelvaVoDialog.
     */
    override fun showListPickerDialog(messages: List<Log>) {
        ProjectWorkProgressDialog().also { dialog ->
            dialog.logs = messages
            dialog.show(activity.supportFragmentManager, "javaClass")
        }
    }

    /**
     * Each location string becomes a LocationItem with an empty first field and the string in both
     * other fields; for example "Lobby" gives LocationItem("", "Lobby", "Lobby"). The updated list
     * reaches listener typed as Any?, so the caller must cast it.
     */
    override fun showItemListDialog(
        locations: List<String>,
        listener: (Any?) -> Any,
    ) {
        LocationPickerDialog(
            locations.map { LocationItem("", it, it) },
            object : LocationPickerDialog.LocationsListener {
                override fun onLocationsUpdated(items: List<LocationItem>) {
                    listener.invoke(items)
                }
            },
        ).show(
            activity.supportFragmentManager,
            LocationPickerDialog::class.java.simpleName,
        )
    }

    /**
     * Upload from gallery calls callback with 0 and then dismisses; Cancel only dismisses and
     * calls nothing.
     */
    override fun showPhotoPickerDialog(callback: (Any?) -> Any?) {
        handoffDialogBuilder
            .setIcon(R.drawable.ic_small_gallery)
            .setBackgroundColor()
            .setTitleRes(R.string.select_image, R.color.color_red)
            .setMessageRes(R.string.select_image_description, R.color.color_red)
            .setPositiveBackgroundDrawable(R.drawable.bg_dashboard_card)
            .setPositiveTextColor(R.color.color_red)
            .setPositiveButton(R.string.upload_from_gallery) { instance ->
                callback.invoke(0)
                instance.dismiss()
            }
            .setNegativeBackgroundColor()
            .setNegativeButton(R.string.cancel) { instance ->
                instance.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Adds the checklist detail over the current screen with a back-stack entry. fromDashboard
     * travels under the key FROM_AGENDA, and the other flags keep their own names.
     */
    override fun showChecklistFragment(
        layoutId: Int,
        activityId: String,
        checklistId: String,
        fromDashboard: Boolean,
        fromJallalio: Boolean,
        fromGroupedActivity: Boolean,
        fromTypeSelectionScreen: Boolean,
    ) {
        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()
            val fragment = ChecklistDetailFragment()
            val args = Bundle()
            args.putString("CHECKLIST_ID", checklistId)
            args.putString("ACTIVITY_ID", activityId)
            args.putBoolean("FROM_JALLALIO", fromJallalio)
            args.putBoolean("FROM_GROUPED_ACTIVITY", fromGroupedActivity)
            args.putBoolean("FROM_AGENDA", fromDashboard)
            args.putBoolean("FROM_ACTIVITY_TYPE_SELECTION_SCREEN", fromTypeSelectionScreen)

            fragment.arguments = args
            transaction.add(layoutId, fragment)
            transaction
                .addToBackStack(ChecklistDetailFragment::class.java.name)
            transaction.commit()
        }
    }

    /**
     * The arguments include CONTAINER_ID set to layoutId, so ActivityDetailsFragment has the id of
     * the container it was added to. fromDashboard again travels as FROM_AGENDA.
     */
    override fun showActivityFragment(
        layoutId: Int,
        activityId: String,
        fromDashboard: Boolean,
        fromChecklist: Boolean,
        fromGroupedActivity: Boolean,
        fromActivityTypeSelection: Boolean,
    ) {
        val args = Bundle()
        args.putString("ACTIVITY_ID", activityId)
        args.putBoolean("FROM_AGENDA", fromDashboard)
        args.putBoolean("FROM_CHECKLIST", fromChecklist)
        args.putBoolean("FROM_GROUPED_ACTIVITY", fromGroupedActivity)
        args.putInt("CONTAINER_ID", layoutId)
        args.putBoolean("FROM_ACTIVITY_TYPE_SELECTION_SCREEN", fromActivityTypeSelection)

        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()
            val fragment = ActivityDetailsFragment()
            fragment.arguments = args
            transaction.add(layoutId, fragment)
            transaction
                .addToBackStack(ActivityDetailsFragment::class.java.name)
            transaction.commit()
        }
    }

    /**
     * Adds GroupedActivityFragment into containerResource with a back-stack entry; groupedId,
     * activityTypeId and blockName travel as arguments.
     */
    override fun showActivityTypeFragment(
        groupedId: String,
        containerResource: Int,
        activityTypeId: String,
        blockName: String,
    ) {
        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()
            val fragment = GroupedActivityFragment()
            val args = Bundle()
            args.putString("GROUPED_ID", groupedId)
            args.putString("ACTIVITY_TYPE_ID", activityTypeId)
            args.putString("BLOCK_NAME", blockName)
            fragment.arguments = args
            transaction.add(containerResource, fragment)
            transaction.addToBackStack(GroupedActivityFragment::class.java.name)
            transaction.commit()
        }
    }

    /**
     * Replaces the container with SyncFragment and no back-stack entry.
     */
    override fun replaceWithDetailFragment(layoutId: Int) {
        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()
            transaction.replace(layoutId, SyncFragment())

            transaction.commit()
        }
    }

    /**
     * Uses the FragmentManager the caller passes and always targets R.id.screen_container,
     * replacing its content with no back-stack entry.
     */
    override fun showAgendaFragment(manager: FragmentManager) {
        val transaction = manager.beginTransaction()
        val fragment = GroupedActivityDetailsFragment()
        transaction.replace(R.id.screen_container, fragment)

        transaction.commit()
    }

    /**
     * The map is converted with toBundle before the fragment exists, and FormFragment is added
     * over the current screen with a back-stack entry.
     */
    override fun showFieldDetailFragment(details: Map<String, Any?>, layoutId: Int) {
        val passBundle = details.toBundle()

        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()
            transaction.add(layoutId, FormFragment().apply { arguments = passBundle })
            transaction.addToBackStack(FormFragment::class.java.name)
            transaction.commit()
        }
    }

    /**
     * Only resets the shared builder's state; nothing is shown.
     */
    override fun showEmptyState() {
        handoffDialogBuilder.reset()
    }

    override fun showAgendaInfoDialog() {
        AgendaInfoDialog().also { dialog ->
            dialog.show(activity.supportFragmentManager, AgendaInfoDialog::class.java.simpleName)
        }
    }

    /**
     * Shows the info sheet with its class name as the tag and no arguments.
     */
    override fun showInfoSheet() {
        InfoDialogFragment().show(activity.supportFragmentManager, InfoDialogFragment::class.java.name)
    }

    /**
     * A null field list becomes an empty list, so FormFieldSheet always gets a non-null list;
     * callback runs when the sheet reports its dismissal.
     */
    override fun showFormDataDialog(unitName: String, activityName: String, fields: List<FormFieldConfig>?, dateAndTimeUtils: ValueFormatter, callback: Function0<Unit>) {
        FormFieldSheet(unitName, activityName, fields ?: emptyList(), dateAndTimeUtils, object : FormFieldSheet.DismissCallback {
            override fun onDismissed() {
                callback.invoke()
            }
        }).show(activity.supportFragmentManager, FormFieldSheet::class.java.name)
    }

    /**
     * Delete runs callback and then dismisses; Cancel only dismisses.
     */
    override fun showDeleteConfirmDialog(callback: Function0<Unit>) {
        handoffDialogBuilder
            .setIcon(R.drawable.ic_placeholder)
            .useDefaultBackground()
            .setMessageRes(R.string.ensure_delete_message, null)
            .setPositiveBackgroundColor(R.color.color_ochre)
            .setPositiveTextColor(R.color.color_red)
            .setPositiveButton(R.string.delete) { instance ->
                callback.invoke()
                instance.dismiss()
            }
            .setNegativeButton(R.string.cancel) { instance ->
                instance.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Material time picker seeded with the given hour and minute; setTimeFormat(0) selects
     * TimeFormat.CLOCK_12H.
     */
    override fun showTimePicker(
        hourOfTimeDescription: Int,
        minuteOfTimeDescription: Int,
        callback: Function2<Int, Int, Unit>,
    ) {
        MaterialTimePicker.Builder()
            .setHour(hourOfTimeDescription)
            .setMinute(minuteOfTimeDescription)
            .setTimeFormat(0).build().apply {
                this.addOnPositiveButtonClickListener {
                    // On OK the picker's hour (0 to 23 even in 12-hour display) and minute go to
                    // callback; cancelling sends nothing.
                    callback.invoke(this.hour, this.minute)
                }
            }.show(activity.supportFragmentManager, "FormDataTimeViewHolder")
    }

    /**
     * Opens the filter dialog with all values, the current selection, the focused key, the titles
     * to disable and the background colour; each change the dialog reports goes to listener.
     */
    override fun showFilterDialog(
        filterData: Map<FilterKey, List<FilterValue>>,
        selectedFilter: Map<FilterKey, List<FilterValue>>,
        backgroundColor: Int,
        selectedKey: FilterKey?,
        disabledTitles: List<String>?,
        listener: (Map<FilterKey, List<FilterValue>>) -> Unit,
    ) {
        FilterDialogFragment().also { fragment ->
            fragment.valuesByKey = filterData
            // selectedFilter is copied into a new mutable map of new mutable lists, so edits the
            // dialog makes to appliedSelections do not reach the caller's map; filterData is
            // passed as is.
            fragment.appliedSelections = selectedFilter.mapValues { it.value.toMutableList() }.toMutableMap()
            fragment.selectedKey = selectedKey
            fragment.disabledTitles = disabledTitles
            fragment.backgroundColor = backgroundColor
            fragment.changeListener = object : FilterDialogFragment.OnFiltersChangedListener {
                override fun onFiltersChanged(filters: Map<FilterKey, List<FilterValue>>) {
                    listener(filters)
                }
            }
        }.show(activity.supportFragmentManager, FilterDialogFragment::class.java.simpleName)
    }

    /**
     * Opens a date picker limited to a window of days counted from today, preselected from
     * dateString or currentTimestamp.
     */
    override fun showDatePicker(
        currentTimestamp: Long,
        dateString: String,
        constraintDays: IntArray?,
        listener: (timestamp: Long) -> Unit,
    ) {
        // -99999 and 99999 mean the range is open on that side, as is a missing or empty range
        val from = constraintDays?.getOrNull(0) ?: -99999
        // Index 0 is the start offset in days and index 1 the end offset. getOrNull gives the open
        // default when the array is null or too short, so [3] bounds only the start.
        val to = constraintDays?.getOrNull(1) ?: 99999

        // Midnight at the start of today in the device's default time zone; both day offsets count
        // from here.
        val todayMidnight = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L
        // from = -7 gives todayMidnight - 7 × 86,400,000 ms, the start of the day a week ago.
        // Multiplying by the Long MILLIS_PER_DAY widens the Int offset, so the product does not
        // overflow.
        val fromMillis = if (from == -99999) Long.MIN_VALUE else todayMidnight + from * MILLIS_PER_DAY
        // to is shifted by one so the bound is the midnight after day to: to = 0 gives
        // todayMidnight + 86,400,000, the end of today. The two open sentinels become
        // Long.MIN_VALUE and Long.MAX_VALUE instead.
        val toMillis = if (to == 99999) Long.MAX_VALUE else todayMidnight + (to + 1) * MILLIS_PER_DAY

        val dateValidator = DateRangeValidator(fromMillis, toMillis)

        val builder = CalendarConstraints.Builder().setValidator(dateValidator)

        // currentTimestamp is kept unless dateString is non-empty.
        var preselected = currentTimestamp

        if (dateString.isNotEmpty()) {
            try {
                // Date(String) is the deprecated java.util.Date parser; it throws
                // IllegalArgumentException for text it cannot read.
                val preselectedMs = Date(dateString).time
                // A parsed date moves forward by 86,400,000 ms, one day, before it is used as the
                // selection and the month to open on.
                preselected = preselectedMs + 24 * 60 * 60 * 1000 // Add a day in milli-seconds
            } catch (ex: Exception) {
                // Unreadable text falls back to the current time, not to currentTimestamp.
                preselected = System.currentTimeMillis()
            }
        }

        // The calendar opens on the month that holds preselected.
        builder.setOpenAt(preselected)

        MaterialDatePicker.Builder.datePicker()
            .setTitleText("Select Date")
            .setSelection(preselected)
            .setCalendarConstraints(builder.build())
            .build().also { datePicker ->
                datePicker.addOnPositiveButtonClickListener {
                    // MaterialDatePicker reports the picked day as milliseconds at that day's UTC
                    // midnight, and that value is passed on unchanged.
                    listener.invoke(it)
                }
            }.show(activity.supportFragmentManager, "FormDataDateViewHolder")
    }

    /**
     * InspectionSelectionCallback adapts the dialog's result to listener; every other value goes
     * into InspectionDialogFragment's constructor.
     */
    override fun showUnitSelectionDialog(
        items: ArrayList<InspectionDetails>,
        hint: String?,
        unitName: String,
        activityName: String,
        reinspect: Boolean,
        supportForeman: Boolean,
        listener: (InspectionDetails, String?, String?, HashMap<String, Any?>?) -> Unit,
    ) {
        InspectionDialogFragment(
            items, hint, unitName, activityName, reinspect, supportForeman,
            InspectionSelectionCallback(listener),
        ).show(activity.supportFragmentManager, InspectionDialogFragment::class.java.name)
    }

    /**
     * Selected units are forwarded as the dialog reports them; the tag is
     * InspectionDialogFragment's class name.
     */
    override fun showUnitListDialog(
        unitName: String,
        activityTitle: String,
        unitList: List<CouchbaseUnit>,
        callback: (List<CouchbaseUnit>) -> Unit,
    ) {
        UnitListDialogFragment(
            unitName,
            activityTitle,
            unitList,
            object : UnitListDialogFragment.OnUnitsSelectedListener {
                override fun onUnitsSelected(unitList: List<CouchbaseUnit>) {
                    callback.invoke(unitList)
                }
            },
        ).show(activity.supportFragmentManager, InspectionDialogFragment::class.java.name)
    }

    /**
     * Confirm runs callback and then dismisses; the default negative button only dismisses.
     */
    override fun showConfirmMessage(message: String, callback: Function0<Unit>) {
        handoffDialogBuilder
            .useDefaultBackground()
            .setMessage(message, null)
            .apply {
                // Confirm text is the literal "Confirm". The positive listener runs callback and
                // dismisses the dialog.
                params.positiveButtonText = "Confirm"
                params.positiveButtonActionWithInstance = {
                    callback.invoke()
                    it.dismiss()
                }
            }
            .setDefaultNegativeButton {
                it.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Shows one tour prompt anchored to a view through TourPresenter.
     */
    override fun showAnchoredTooltip(
        context: Context,
        anchorView: View?,
        primaryText: String,
        isHighlightHeader: Boolean,
        secondaryText: String,
        iconRes: Int,
        headerId: Int,
        descId: Int,
        onDismiss: (() -> Unit)?,
        onComplete: (() -> Unit)?,
    ) {
        // A null anchorView returns at once: nothing is shown, and neither onDismiss nor
        // onComplete runs.
        if (anchorView == null) return

        // Null callbacks become no-op lambdas, so TourPresenter always receives both.
        materialTapPrompt.show(
            activity,
            context,
            resourceProvider,
            anchorView,
            primaryText,
            isHighlightHeader,
            secondaryText,
            iconRes,
            headerId,
            descId,
            onDismiss ?: {},
            onComplete ?: {},
        )
    }

    /**
     * stoppedAt pairs a step number with the action left pending there. (3, action) runs the
     * action, while (0, action), (7, action) or null do nothing. stoppedAt is not cleared here, so
     * a second call runs the same action again unless TourPresenter clears it.
     */
    override fun invokeTapPromptAction() {
        val pending = materialTapPrompt.stoppedAt
        if (pending != null) {
            val step = pending.first
            // Only tour steps 1 to 6 run their pending action
            if (step in 1..6) {
                pending.second.invoke()
            }
        }
    }

    /**
     * fragmentTag, possibly null, goes in as ACTION_TYPE, and UnitSelectionFragment is added over
     * the current screen with a back-stack entry.
     */
    override fun showActionFragment(containerId: Int, fragmentTag: String?) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        val fragment = UnitSelectionFragment().apply {
            arguments = Bundle().apply {
                putString("ACTION_TYPE", fragmentTag)
            }
        }
        transaction.add(containerId, fragment)
        transaction.addToBackStack(UnitSelectionFragment::class.java.name)
        transaction.commit()
    }

    /**
     * addToBackStack chooses between add with a back-stack entry, which keeps the current screen
     * beneath, and replace with no entry, which removes what the container held.
     */
    override fun showPropertySelectionFragment(
        layoutId: Int,
        addToBackStack: Boolean,
    ) {
        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()

            if (addToBackStack) {
                transaction.add(layoutId, PropertySelectionFragment())
                transaction.addToBackStack(PropertySelectionFragment::class.java.name)
            } else {
                transaction.replace(layoutId, PropertySelectionFragment())
            }
            transaction.commit()
        }
    }

    /**
     * callback runs when the sync dialog reports its dismissal.
     */
    override fun showProjectSyncDialog(callback: Function0<Unit>) {
        ProjectSyncDialogFragment().also { dialog ->
            dialog.dismissListener = object : ProjectSyncDialogFragment.DismissListener {
                override fun onDismiss() {
                    callback.invoke()
                }
            }
        }.show(activity.supportFragmentManager, ProjectSyncDialogFragment::class.java.name)
    }

    /**
     * callback runs only when the countdown reports that it finished.
     */
    override fun showCountdownDialog(callback: Function0<Unit>) {
        CountdownDialogFragment().also { dialog ->
            dialog.listener = object : CountdownDialogFragment.CountdownListener {
                override fun onCountdownFinished() {
                    callback.invoke()
                }
            }
        }.show(activity.supportFragmentManager, CountdownDialogFragment::class.java.name)
    }

    /**
     * The options go to the dialog's constructor, and the chosen values map reaches listener
     * unchanged.
     */
    override fun showOptionPickerDialog(
        options: ArrayList<OptionValues>,
        listener: (selectedOption: HashMap<String, String>) -> Unit,
    ) {
        OptionsDialogFragment(
            options,
            object : OptionsDialogFragment.OptionsChosenListener {
                override fun onOptionsChosen(values: HashMap<String, String>) {
                    listener.invoke(values)
                }
            },
        ).show(activity.supportFragmentManager, OptionsDialogFragment::class.java.name)
    }

    /**
     * Uses an AppCompat AlertDialog instead of the shared builder. OK dismisses first and then
     * runs listener, Cancel only dismisses, and setCancelable(false) keeps back presses and
     * outside taps from closing it.
     */
    override fun showYesNoDialog(message: String?, callback: BottomSheetFragment, listener: () -> Unit) {
        AlertDialog.Builder(activity, R.style.ConfirmDialog)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, which ->
                dialog.dismiss()
                listener.invoke()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * The map is converted with toBundle, and SnagDetailFragment is added over the current screen
     * with a back-stack entry.
     */
    override fun showSnagDetailFragment(
        bundleContent: Map<String, Any?>,
        layoutId: Int,
    ) {
        val passBundle = bundleContent.toBundle()

        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()
            transaction.add(layoutId, SnagDetailFragment().apply { arguments = passBundle })
            transaction.addToBackStack(SnagDetailFragment::class.java.name)
            transaction.commit()
        }
    }

    override fun showSnagActionDialog(
        snagId: String?,
        rowId: String,
        workItemTitle: String,
        nodeDisplayName: String,
        roomName: String,
        categoryId: String,
        wholeImage: Boolean,
        photoMandatory: Boolean,
        callBack: SnagSubmitCallback,
        notApplicableCallback: NotApplicableCallback,
    ) {
        // Opens the snag action sheet for one checklist row; the ids, the title and the
        // mandatory-photo flag go in as arguments.
        SnagActionDialog().also { dialog ->

            val args = Bundle()
            args.putString("SNAG_ID", snagId)
            args.putString("CHECKLIST_ROW_ID", rowId)
            args.putString("SNAG_ACTION_TITLE", workItemTitle)
            // The header is selected_activity_template formatted with nodeDisplayName, roomName
            // and categoryId, in that order.
            args.putString(
                "SNAG_ACTION_HEADER",
                resourceProvider.getFormattedString(
                    R.string.selected_activity_template,
                    nodeDisplayName,
                    roomName,
                    categoryId,
                ),
            )
            args.putBoolean("PHOTO_MANDATORY", photoMandatory)
            dialog.arguments = args
            // wholeImage is set directly on mHideIndicator, not through the arguments.
            dialog.mHideIndicator = wholeImage
            dialog.actionListener = object : SnagActionDialog.SnagActionListener {
                override fun onSubmit(remarks: String, status: String, snagImage: String, attachments: MutableList<Attachment>) {
                    // The sheet hands back the snag id it was opened with: the new snag's id
                    // reaches callBack with it; none (a not-applicable mark) goes to
                    // notApplicableCallback. Path selection always goes to callBack.
                    if (status.isNotEmpty()) {
                        // A non-empty status goes to callBack with the remarks, image and
                        // attachments; an empty status sends only the remarks, image and
                        // attachments to notApplicableCallback.
                        callBack(status, remarks, snagImage, attachments)
                    } else {
                        notApplicableCallback.onSubmit(remarks, snagImage, attachments)
                    }
                }

                override fun onPathSelected(path: String) {
                    callBack.onPathSelected(path)
                }
            }
        }.show(activity.supportFragmentManager, SnagActionDialog::class.java.name)
    }

    /**
     * FloorMapDrawingsDialog gets the snag id as SNAG_ID and an ActivityActions wrapper of
     * dispatcher as its activityActions.
     */
    override fun showSnagActionSheet(snagId: String, dispatcher: (Any?) -> Any?) {
        FloorMapDrawingsDialog().also { dialog ->
            val args = Bundle()
            args.putString("SNAG_ID", snagId)
            dialog.arguments = args
            dialog.activityActions = ActivityActions(dispatcher, 0)
        }.show(activity.supportFragmentManager, FloorMapDrawingsDialog::class.java.name)
    }

    override fun showSelectionDialog(callback: (Any?) -> Any?) {
        val menuDialog = ProjectMenuDialog()
        with(menuDialog) {
            // ProjectMenuDialog reports through a HandoffTaskAdapter that wraps callback.
            listener = HandoffTaskAdapter(callback, 3)
            // The activity is qualified because inside with(menuDialog) the dialog, being a
            // Fragment, also exposes an activity property.
            show(this@AppNavigatorImpl.activity.supportFragmentManager, ProjectMenuDialog::class.java.name)
        }
    }

    override fun showSnagEditSheet(
        snag: Snag,
        imageMandatory: Boolean,
        submitCallback: Function4<String?, String?, String, List<Attachment>?, Unit>,
        pathCallback: Function1<String?, Unit>,
    ) {
        // This reuses the dialog behind showSnagActionDialog in edit mode. The snag id and the
        // description reach submitCallback in that order, and hideIndicator is left at its default.
        SnagActionDialog().also { dialog ->

            val args = Bundle()
            args.putString("SNAG_ID", snag.id)
            // Each nullable snag field becomes an empty string before it goes into the arguments,
            // so these keys hold strings rather than null.
            args.putString("CHECKLIST_ROW_ID", snag.rowId ?: "")
            args.putString("SNAG_ACTION_TITLE", snag.workItemTitle ?: "")
            args.putString(
                "SNAG_ACTION_HEADER",
                resourceProvider.getFormattedString(
                    R.string.selected_activity_template,
                    snag.inspectionItemTitle ?: "",
                    snag.roomName ?: "",
                    snag.categoryId ?: "",
                ),
            )
            args.putBoolean("PHOTO_MANDATORY", imageMandatory)
            // SNAG_ACTION "EDIT", the description, the attachment and the attachment type are set
            // only here, not in showSnagActionDialog.
            args.putString("SNAG_ACTION", "EDIT")
            args.putString("SNAG_DESCRIPTION", snag.description ?: "")
            args.putString("SNAG_ATTACHMENT", snag.attachment ?: "")
            args.putString("ATTACHMENT_TYPE", snag.attachmentType ?: "")

            dialog.arguments = args
            dialog.actionListener = object : SnagActionDialog.SnagActionListener {
                // The listener's status argument goes first and remarks second to submitCallback.
                // Every submit goes to this one callback, while showSnagActionDialog chooses its
                // callback by whether status is empty.
                override fun onSubmit(remarks: String, status: String, snagImage: String, attachments: MutableList<Attachment>) {
                    // The sheet sends (description, snag id, ...); the edit callbacks read the description second.
                    submitCallback.invoke(status, remarks, snagImage, attachments)
                }

                override fun onPathSelected(path: String) {
                    pathCallback.invoke(path)
                }
            }
        }.show(activity.supportFragmentManager, SnagActionDialog::class.java.name)
    }

    /**
     * The map is converted with toBundle, and TicketDetailsFragment is added over the current
     * screen with a back-stack entry.
     */
    override fun showInspectionFragment(
        bundle: Map<String, Any?>,
        layoutId: Int,
    ) {
        val passBundle = bundle.toBundle()

        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()
            transaction.add(layoutId, TicketDetailsFragment().apply { arguments = passBundle })
            transaction.addToBackStack(TicketDetailsFragment::class.java.name)
            transaction.commit()
        }
    }

    /**
     * Replaces the container with an agenda tagged "Agenda" and no back-stack entry. FOR_AGENDA
     * comes from fromAgenda, the notify keys carry unitName and activityId, and IS_EVRETRO is not
     * set.
     */
    override fun showAgendaDetailFragment(
        unitName: String?,
        activityId: String?,
        fromAgenda: Boolean,
        layoutId: Int,
    ) {
        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()
            transaction.replace(
                layoutId,
                ProjectAgendaFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("FOR_AGENDA", fromAgenda)
                        putString("notify_unit_name", unitName)
                        putString("notify_activity_id", activityId)
                    }
                },
                "Agenda",
            )
            transaction.commit()
        }
    }

    /**
     * The map is converted with toBundle, and NewRequestFragment is added over the current screen
     * with a back-stack entry.
     */
    override fun showMapFragment(
        bundleContent: Map<String, Any?>,
        layoutId: Int,
    ) {
        val passBundle = bundleContent.toBundle()

        activity.apply {
            val transaction = this.supportFragmentManager.beginTransaction()
            transaction.add(layoutId, NewRequestFragment().apply { arguments = passBundle })
            transaction.addToBackStack(NewRequestFragment::class.java.name)
            transaction.commit()
        }
    }

    override fun showRatingDialog(
        mustComment: Boolean,
        mustAttach: Boolean,
        notConductedPercentage: Int,
        snapToPercentage: Boolean,
        currentProgress: Float,
        listener: (String, ArrayList<String>, Float, Float) -> Unit,
    ) {
        ProjectProgressUpdateDialog().also { dialog ->
            val args = Bundle()
            args.putBoolean("COMMENT_MANDATORY", mustComment)
            args.putBoolean("PHOTO_MANDATORY", mustAttach)
            // notConductedPercentage travels as MINIMUM_PERCENTAGE_REQUIRED and snapToPercentage
            // as ALLOW_REVERSE_PROGRESS; currentProgress seeds ACTUAL_VALUE.
            args.putInt("MINIMUM_PERCENTAGE_REQUIRED", notConductedPercentage)
            args.putBoolean("ALLOW_REVERSE_PROGRESS", snapToPercentage)
            args.putFloat("ACTUAL_VALUE", currentProgress)
            dialog.arguments = args
            dialog.updateListener = object : ProjectProgressUpdateDialog.UpdateListener {
                // The comment, file paths and both progress values reach listener unchanged and in
                // the same order.
                override fun onUpdate(comment: String, filePath: ArrayList<String>, actualProgress: Float, addedProgress: Float) {
                    listener.invoke(comment, filePath, actualProgress, addedProgress)
                }
            }
        }.show(activity.supportFragmentManager, ProjectProgressUpdateDialog::class.java.name)
    }

    override fun showActivityPickerDialog(
        handler: (Any?) -> Unit?,
        activities: ArrayList<CouchbaseActivity>,
    ) {
        // The listener and the activities list are both set before show; the confirmed list goes
        // back to handler typed as Any?.
        ConfirmationDialogFragment().also { dialog ->
            dialog.listener = object : ConfirmationDialogFragment.ConfirmListener {
                override fun onActivitiesConfirmed(activities: List<CouchbaseActivity>) {
                    handler.invoke(activities)
                }
            }

            dialog.activities = activities
        }.show(activity.supportFragmentManager, ConfirmationDialogFragment::class.java.simpleName)
    }

    override fun showInspectionDialog(
        inspectionType: String?,
        activityName: String?,
        stepName: String?,
        imageRequired: Boolean,
        noteRequired: Boolean,
        callback: (comments: String?, attachment: String) -> Unit,
    ) {
        // The inspection type, step and activity names plus both mandatory flags go in as
        // arguments, and the comments (possibly null) and attachment reach callback unchanged.
        SubmitInspectionDialog().also { dialog ->
            val args = Bundle()
            args.putString("INSPECTION_TYPE", inspectionType)
            args.putString("STEP_NAME", stepName)
            args.putString("ACTIVITY_NAME", activityName)
            args.putBoolean("PHOTO_MANDATORY", imageRequired)
            args.putBoolean("COMMENT_MANDATORY", noteRequired)
            dialog.arguments = args
            dialog.submitListener = object : SubmitInspectionDialog.OnSubmitListener {
                override fun onSubmit(
                    comments: String?,
                    attachment: String,
                ) {
                    callback.invoke(comments, attachment)
                }
            }
        }.show(activity.supportFragmentManager, SubmitInspectionDialog::class.java.simpleName)
    }

    override fun showAttachmentDialog(
        images: ArrayList<String>,
        preventDeletion: Boolean,
        callback: (changed: ArrayList<String>, remainingCount: Int) -> Unit,
    ) {
        // images is copied into a new ArrayList, so edits the dialog makes do not change the
        // caller's list; preventDeletion goes in as FIELD_ACTION.
        PhotoUpdateDialog().also { dialog ->
            val args = Bundle()
            args.putBoolean("FIELD_ACTION", preventDeletion)
            dialog.arguments = args
            dialog.resultImages = ArrayList(images)

            dialog.dismissListener = object : PhotoUpdateDialog.ResultListener {
                override fun onResult(attachmentData: ArrayList<String>) {
                    // remainingCount is the size of the returned list: three paths give 3, and an
                    // empty list gives 0.
                    callback.invoke(attachmentData, attachmentData.size)
                }
            }
        }.show(activity.supportFragmentManager, PhotoUpdateDialog::class.java.simpleName)
    }

    override fun showSelvaVoDialog(selvaVo: List<SelvaVo>, fromAgenda: Boolean) {
        // fromAgenda goes in as FROM_AGENDA, and the list is handed over directly as
        // rejectHistories.
        SelvaVoFragment().also { dialog ->
            val args = Bundle()
            args.putBoolean("FROM_AGENDA", fromAgenda)
            dialog.arguments = args
            dialog.rejectHistories = selvaVo
        }.show(activity.supportFragmentManager, "javaClass")
    }

    override fun showFileHistoryDialog(files: List<FileHistoryData?>, listener: FileDataCallback) {
        // FileHistoryFragment takes the files, which may contain nulls, and the listener through
        // its constructor.
        FileHistoryFragment(files, listener).show(
            activity.supportFragmentManager,
            FileHistoryFragment::class.java.name,
        )
    }

    override fun showTaskDocumentSheet(
        manager: FragmentManager,
        document: TaskDocument,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener,
    ) {
        // Shown on the FragmentManager the caller passes, not the activity's. TaskDocumentSheet is
        // taskui.FormFragment under an import alias, a different class from app.form.FormFragment.
        TaskDocumentSheet(
            document,
            formFieldClickListener,
            formPhotoFieldClickListener,
            formPhotoFieldMoreClickListener,
        ).show(manager, TaskDocumentSheet::class.java.name)
    }

    override fun showAttachmentDialog(
        manager: FragmentManager,
        isMultiSelection: Boolean,
        fieldTitle: String,
        attachments: ArrayList<Map<String, Any?>>?,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener,
        apk: String,
        customerId: String,
        callback: (ArrayList<Map<String, Any?>>?) -> Unit,
    ) {
        // Also shown on the caller's manager. Every value goes to AttachmentDialogFragment's
        // constructor, and callback receives the final attachment list, which may be null.
        AttachmentDialogFragment(
            isMultiSelection,
            fieldTitle,
            attachments,
            formPhotoFieldClickListener,
            formPhotoFieldMoreClickListener,
            apk,
            customerId,
            callback,
        ).show(manager, AttachmentDialogFragment::class.java.name)
    }

    /**
     * As in showCustomViewDialog, OK hands the dialog instance to callback without dismissing, so
     * callback must close it; Cancel only dismisses.
     */
    override fun showCustomViewPrompt(view: View, callback: (Any?) -> Any?) {
        handoffDialogBuilder
            .setCustomView(view)
            .setButtonOrientation(ButtonOrientation.HORIZONTAL)
            .setPositiveBackgroundColor(R.color.color_light_orange)
            .setPositiveTextColor(R.color.color_white)
            .setPositiveButton(R.string.ok) { instance ->
                callback.invoke(instance)
            }
            .setNegativeButton(R.string.cancel) {
                it.dismiss()
            }
            .apply { params.isCancelable = false }
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    override fun showRenameDialog(original: String, extension: String, listener: (name: String?) -> Unit) {
        // FileNameFragment reports the new name through NameCallback, and it is forwarded to
        // listener as given, possibly null.
        FileNameFragment(
            original,
            extension,
            FileNameFragment.NameCallback { renamedFileName -> listener.invoke(renamedFileName) },
        ).show(
            activity.supportFragmentManager,
            FileNameFragment::class.java.name,
        )
    }

    override fun showUnitDetailFragment(layoutId: Int, unitId: String, unitName: String, unitType: String, typeName: String?, blockName: String, forGroupedActivity: Boolean, action: String?) {
        val args = Bundle()

        // forGroupedActivity picks the key for unitId, so only one of the two is set. For example,
        // true with "U1" gives GROUPED_ID = "U1" and no UNIT_ID.
        if (forGroupedActivity) args.putString("GROUPED_ID", unitId)
        else args.putString("UNIT_ID", unitId)

        args.putString("UNIT_LABEL", unitName)
        args.putString("UNIT_TYPE", unitType)
        args.putString("UNIT_TYPE_NAME", typeName)
        args.putString("BLOCK_NAME", blockName)
        args.putString("ACTION_TYPE", action)

        val transaction = activity.supportFragmentManager.beginTransaction()
        val fragment = ActivitySelectionFragment()
        fragment.arguments = args

        // ActivitySelectionFragment is added over the current screen with a back-stack entry, so
        // one pop returns to the unit list beneath.
        transaction.add(layoutId, fragment)
        transaction.addToBackStack(ActivitySelectionFragment::class.java.name)
        transaction.commit()
    }

    override fun openPhotoProgress() {
        // TutorialDialogFragment is named by its full package because it is not imported.
        app.tutorial.TutorialDialogFragment().show(activity.supportFragmentManager, app.tutorial.TutorialDialogFragment::class.java.name)
    }
}
