/*
 * Defines the navigation and dialog surface that screens call on their host. Abstract members open
 * fragments in a given container id, or show dialogs and sheets that report their outcome through
 * a callback. The default members below them are aliases that each forward to one abstract member.
 * Some of these fix an argument, and some wrap an Any?-returning callback into a Unit lambda so
 * its result is discarded. The ActionDefaults companion holds static helpers that take an
 * ActionListener and forward to it, passing R.id.fragmentContainerView as the container, and
 * several default members call those helpers with this. A caller learns an outcome only through
 * the callback it passes in.
 */
package app.callbacks

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.form.SignatureDialogFragment
import app.support.ValueFormatter
import app.ticket.form.FormAdapter
import com.cytatec.handoff.R
import com.cytatec.handoff.models.FileHistoryData
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.activityhistory.SelvaVo
import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.ticket.OptionValues
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.models.work_progress_update.Log
import app.checklist.NotApplicableCallback
import app.checklist.SnagSubmitCallback
import app.dialog.BottomSheetFragment
import com.cytatec.handoff.models.cb.InspectionDetails
import app.history.FileDataCallback
import com.cytatec.handoff.models.sort.Sort

interface ActionListener {
    /**
     * navigateTo(fragment, data) forwards here unchanged, so both names reach one implementation.
     */
    fun returnCreateUnitResult(fragment: Fragment, data: Bundle)

    /**
     * taskId may be null. showTicketingDefault passes its projectId here, which is null when
     * omitted, and always uses R.id.fragmentContainerView as layoutId.
     */
    fun showTicketingModuleFragment(
        layoutId: Int,
        taskId: String?,
    )

    /**
     * navigateTo(layoutId) forwards here with the caller's container, so that alias opens this
     * module screen.
     */
    fun showDprModuleFragment(layoutId: Int)

    /**
     * navigateToStart forwards here with the same layoutId.
     */
    fun showAgendaFragmentReplace(layoutId: Int)

    /**
     * Reached through openNotifications, whether it is called on the listener or on
     * ActionDefaults. Both paths go through hideDefault, which fixes the container to
     * R.id.fragmentContainerView.
     */
    fun showNotificationListFragment(layoutId: Int)

    /**
     * openAbout forwards here with the same layoutId.
     */
    fun showAboutFragment(layoutId: Int)

    /**
     * openSettings(layoutId) forwards here, so the settings alias opens this change-password
     * screen.
     */
    fun showChangePasswordFragment(layoutId: Int)

    /**
     * SnagCommentCallback takes a function of this listener's exact type. It calls that function
     * with its stored snag, followed by the dialog's comment, attachment, status and boolean flag.
     */
    fun showSnagEditDialog(
        snag: Snag,
        photoMandatory: Boolean,
        currentActionMap: String,
        lockedState: Boolean,
        listener: (Snag, String, String, String, Boolean) -> Unit,
    )

    /**
     * showAlert(title, message, onComplete), showConfirm and showAlertDialog all forward here with
     * their arguments unchanged; only their names differ.
     */
    fun showTitledDialog(title: String, message: String, callback: Function0<Unit>)

    /**
     * The callback takes Any? and returns Any, so callers cast whatever value it receives.
     */
    fun showCustomViewDialog(view: View, callback: (Any?) -> Any)

    /**
     * showBottomSheet forwards here. It wraps its Any?-returning callback and onCancel into two
     * Unit lambdas, which keeps the confirm path and the cancel path separate.
     */
    fun showCustomViewConfirmDialog(
        view: View,
        callback: Function0<Unit>,
        onCancel: Function0<Unit>,
    )

    /**
     * This is the message-less confirm. The two overloads of the same name further down take a
     * message, and they route to showImageDialog or showConfirmMessage instead.
     */
    fun showConfirmDialog(callback: Function0<Unit>)

    /**
     * showConfirmDialog(message, imageSrc, callback) forwards here unchanged.
     */
    fun showImageDialog(
        message: String,
        imageSrc: String,
        callback: Function0<Unit>,
    )

    fun showTitle(message: String)

    fun showMessageDialog(message: String, callback: Function0<Unit>)

    /**
     * showAlert(messageRes, callback) forwards here. It wraps its Any?-returning callback so that
     * the returned value is discarded.
     */
    fun showMessageResDialog(messageRes: Int, callback: Function0<Unit>)

    /**
     * showAlert(message), showMessage, showError and showSuccessNotice all forward here with the
     * same message. Because this member takes no callback, none of them can report a dismissal
     * back to their caller.
     */
    fun showInfoDialog(message: String)

    fun showRetryDialog(message: String, actionCallbacks: () -> Unit)

    fun showConfirmWithActionDialog(callback: Function0<Unit>)

    /**
     * showTicketDefault passes its ticketId here, null when omitted, always in
     * R.id.fragmentContainerView.
     */
    fun showTicketFragment(layoutId: Int, taskId: String?)

    /**
     * showTransformationDefault passes its flag here, which defaults to false, with the shared
     * container.
     */
    fun showTransformationFragment(layoutId: Int, forTransformation: Boolean)

    fun showOptionalFragment(bundleContent: Map<String, Any?>?, layoutId: Int)

    /**
     * showStartDialog and showActivityDialog both forward here with every argument unchanged. The
     * listener's five values are status, remark, flag, photos and custom codes, and any of them
     * may be null.
     */
    fun showNamedListDialog(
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
    )

    /**
     * showSortOptions and openSortOptions both forward here. Each wraps a listener that returns
     * Any?, so the listener's result is dropped.
     */
    fun showSortDialog(
        removeCroppedOverlay: Boolean,
        sortList: ArrayList<Sort>,
        listener: (Sort) -> Unit,
    )

    fun showLoadingDialog(callback: () -> Unit)

    fun showProgressPickerDialog(initialValue: Int, listener: (Int) -> Unit)

    fun showSignatureDialog(
        userInfo: UserSignature,
        listener: SignatureDialogFragment.BitmapCallback,
    )

    /**
     * work_progress_update(logs) forwards its logs here unchanged.
     */
    fun showListPickerDialog(messages: List<Log>)

    fun showItemListDialog(
        locations: List<String>,
        listener: (Any?) -> Any,
    )

    fun showPhotoPickerDialog(callback: (Any?) -> Any?)

    /**
     * openChecklistActivity calls this with R.id.fragmentContainerView and its six values in
     * order. ActionDefaults.showExtended also calls it in that same container.
     */
    fun showChecklistFragment(
        layoutId: Int,
        activityId: String,
        checklistId: String,
        fromDashboard: Boolean,
        fromJallalio: Boolean,
        fromGroupedActivity: Boolean,
        fromTypeSelectionScreen: Boolean,
    )

    /**
     * Within this interface, only ActionDefaults.showActivityDefault calls this, and it always
     * passes false for fromActivityTypeSelection. openActivity and showDefault(activityId, ...)
     * both reach it through that helper.
     */
    fun showActivityFragment(
        layoutId: Int,
        activityId: String,
        fromDashboard: Boolean,
        fromChecklist: Boolean,
        fromGroupedActivity: Boolean,
        fromActivityTypeSelection: Boolean,
    )

    fun showActivityTypeFragment(
        groupedId: String,
        containerResource: Int,
        activityTypeId: String,
        blockName: String,
    )

    fun replaceWithDetailFragment(layoutId: Int)

    /**
     * showDialog(manager) forwards here. Kotlin picks that overload over showDialog(view,
     * callback) by the argument's type.
     */
    fun showAgendaFragment(manager: FragmentManager)

    /**
     * ActionDefaults.showFieldDetail calls this in the shared container. launchForm ends here, and
     * so do getSaveCallback and activityDetailBottomSheet, which go through launchForm.
     */
    fun showFieldDetailFragment(details: Map<String, Any?>, layoutId: Int)

    fun showEmptyState()

    fun showAgendaInfoDialog()

    fun showInfoSheet()

    fun showFormDataDialog(unitName: String, activityName: String, fields: List<FormFieldConfig>?, dateAndTimeUtils: ValueFormatter, callback: Function0<Unit>)

    fun showDeleteConfirmDialog(callback: Function0<Unit>)

    fun showTimePicker(
        hourOfTimeDescription: Int,
        minuteOfTimeDescription: Int,
        callback: Function2<Int, Int, Unit>,
    )

    /**
     * This is the full form. The four-argument overload below calls it with a null selectedKey and
     * null disabledTitles, wrapping onApply. ActionDefaults.showFilterDefault calls it with all
     * six arguments.
     */
    fun showFilterDialog(
        filterData: Map<FilterKey, List<FilterValue>>,
        selectedFilter: Map<FilterKey, List<FilterValue>>,
        backgroundColor: Int,
        selectedKey: FilterKey?,
        disabledTitles: List<String>?,
        listener: (Map<FilterKey, List<FilterValue>>) -> Unit,
    )

    /**
     * ActionDefaults.showDatePickerDefault forwards its ms, fieldName, flags and callback here in
     * that order. constraintDays may be null, and the listener receives a Long timestamp.
     */
    fun showDatePicker(
        currentTimestamp: Long,
        dateString: String,
        constraintDays: IntArray?,
        listener: (timestamp: Long) -> Unit,
    )

    fun showUnitSelectionDialog(
        items: ArrayList<InspectionDetails>,
        hint: String?,
        unitName: String,
        activityName: String,
        reinspect: Boolean,
        supportForeman: Boolean,
        listener: (InspectionDetails, String?, String?, HashMap<String, Any?>?) -> Unit,
    )

    /**
     * UnitListCallback adapts a UnitListDialogFragment selection to a callback of this type.
     */
    fun showUnitListDialog(
        unitName: String,
        activityTitle: String,
        unitList: List<CouchbaseUnit>,
        callback: (List<CouchbaseUnit>) -> Unit,
    )

    /**
     * showConfirmation, confirm, confirmDownload and showConfirmDialog(message, callback) all end
     * here. The sheet-dismissing showConfirmation wraps its callback before passing it on.
     */
    fun showConfirmMessage(message: String, callback: Function0<Unit>)

    /**
     * ActionDefaults.showAnchoredDefault calls this. onDismiss and onComplete are nullable, so an
     * implementation may receive neither.
     */
    fun showAnchoredTooltip(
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
    )

    /**
     * closeScreen forwards here with no arguments.
     */
    fun invokeTapPromptAction()

    /**
     * showActionDefault passes its nullable type here as fragmentTag.
     */
    fun showActionFragment(containerId: Int, fragmentTag: String?)

    /**
     * openProjectListingActivity and openPropertyActivity both call this with
     * R.id.fragmentContainerView. They differ only in addToBackStack, which is false for the first
     * and true for the second.
     */
    fun showPropertySelectionFragment(
        layoutId: Int,
        addToBackStack: Boolean,
    )

    fun showProjectSyncDialog(callback: Function0<Unit>)

    /**
     * navigate forwards here, wrapping its Any?-returning callback into a Unit lambda.
     */
    fun showCountdownDialog(callback: Function0<Unit>)

    fun showOptionPickerDialog(
        options: ArrayList<OptionValues>,
        listener: (selectedOption: HashMap<String, String>) -> Unit,
    )

    fun showYesNoDialog(message: String?, callback: BottomSheetFragment, listener: () -> Unit)

    fun showSnagDetailFragment(
        bundleContent: Map<String, Any?>,
        layoutId: Int,
    )

    /**
     * Submit and not-applicable outcomes arrive on two separate callback objects, so an
     * implementation reports each one to its own interface.
     */
    fun showSnagActionDialog(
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
    )

    fun showSnagActionSheet(snagId: String, dispatcher: (Any?) -> Any?)

    /**
     * setupMenu forwards its callback here unchanged.
     */
    fun showSelectionDialog(callback: (Any?) -> Any?)

    fun showSnagEditSheet(
        snag: Snag,
        imageMandatory: Boolean,
        submitCallback: Function4<String?, String?, String, List<Attachment>?, Unit>,
        pathCallback: Function1<String?, Unit>,
    )

    /**
     * ActionDefaults.showInspectionDefault calls this in the shared container. openTicketDetail
     * and startFlow both route through that helper.
     */
    fun showInspectionFragment(
        bundle: Map<String, Any?>,
        layoutId: Int,
    )

    /**
     * ActionDefaults.showDefault fills unitName from its moduleId, activityId from its id, and
     * fromAgenda from its isFromActivity. With that helper's defaults these are null, null and
     * true, which is what showDefault() on the interface sends.
     */
    fun showAgendaDetailFragment(
        unitName: String?,
        activityId: String?,
        fromAgenda: Boolean,
        layoutId: Int,
    )

    fun showMapFragment(
        bundleContent: Map<String, Any?>,
        layoutId: Int,
    )

    /**
     * FloatsCallback adapts ProjectProgressUpdateDialog.UpdateListener to a function of this
     * listener's shape, passing the four values in order.
     */
    fun showRatingDialog(
        mustComment: Boolean,
        mustAttach: Boolean,
        notConductedPercentage: Int,
        snapToPercentage: Boolean,
        currentProgress: Float,
        listener: (String, ArrayList<String>, Float, Float) -> Unit,
    )

    /**
     * openRequestInspection forwards here with the same handler and activities.
     */
    fun showActivityPickerDialog(
        handler: (Any?) -> Unit?,
        activities: ArrayList<CouchbaseActivity>,
    )

    /**
     * showActionDialog forwards here unchanged. The callback's comments may be null, but
     * attachment is non-null.
     */
    fun showInspectionDialog(
        inspectionType: String?,
        activityName: String?,
        stepName: String?,
        imageRequired: Boolean,
        noteRequired: Boolean,
        callback: (comments: String?, attachment: String) -> Unit,
    )

    /**
     * Another overload of this name below takes a FragmentManager and form listeners, and Kotlin
     * selects between the two by parameter types.
     */
    fun showAttachmentDialog(
        images: ArrayList<String>,
        preventDeletion: Boolean,
        callback: (changed: ArrayList<String>, remainingCount: Int) -> Unit,
    )

    fun showSelvaVoDialog(selvaVo: List<SelvaVo>, fromAgenda: Boolean)

    /**
     * showFileHistory forwards its list and listener here.
     */
    fun showFileHistoryDialog(files: List<FileHistoryData?>, listener: FileDataCallback)

    /**
     * showTaskActions forwards here with all five arguments unchanged.
     */
    fun showTaskDocumentSheet(
        manager: FragmentManager,
        document: TaskDocument,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener,
    )

    /**
     * openAttachmentField forwards here with every argument in the same order.
     */
    fun showAttachmentDialog(
        manager: FragmentManager,
        isMultiSelection: Boolean,
        fieldTitle: String,
        attachments: ArrayList<Map<String, Any?>>?,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener,
        apk: String,
        customerId: String,
        callback: (ArrayList<Map<String, Any?>>?) -> Unit,
    )

    /**
     * showDialog(view, callback) forwards here unchanged.
     */
    fun showCustomViewPrompt(view: View, callback: (Any?) -> Any?)

    fun showRenameDialog(original: String, extension: String, listener: (name: String?) -> Unit)

    fun showUnitDetailFragment(layoutId: Int, unitId: String, unitName: String, unitType: String, typeName: String?, blockName: String, forGroupedActivity: Boolean, action: String?)

    /**
     * showToastMessage forwards here.
     */
    fun showToast(message: String)

    /** Back from the screen on top (its back-stack entry is popped). */
    fun navigateBack()

    // The names the screens call for the members above.
    fun showToastMessage(message: String) = showToast(message)
    fun closeScreen() = invokeTapPromptAction()
    /**
     * This member is abstract; popBackTo is an alias that passes the same layoutId and inclusive
     * flag.
     */
    fun popBackStack(layoutId: Int, inclusive: Boolean)
    fun popBackTo(layoutId: Int, inclusive: Boolean) = popBackStack(layoutId, inclusive)
    fun setupMenu(callback: (Any?) -> Any?) = showSelectionDialog(callback)
    fun openAbout(layoutId: Int) = showAboutFragment(layoutId)
    fun openSettings(layoutId: Int) = showChangePasswordFragment(layoutId)
    fun navigateTo(layoutId: Int) = showDprModuleFragment(layoutId)
    fun navigateToStart(layoutId: Int) = showAgendaFragmentReplace(layoutId)
    /** The sync action when neither monitoring nor sync options apply: the countdown before a sync. */
    fun navigate(callback: () -> Any?) = showCountdownDialog { callback() }
    fun showAlert(message: String) = showInfoDialog(message)
    /**
     * Runs action (the media picker titled title) when the storage permission the manifest asks
     * for up to API 28 is held, else asks for it; from API 29 on the picker needs none.
     */
    fun performActionIfPermissionIsProvided(activity: Activity, title: String, action: () -> Unit) {
        // Only READ_EXTERNAL_STORAGE is checked or requested. The request code 0 is the value the
        // activity's onRequestPermissionsResult receives.
        val permission = Manifest.permission.READ_EXTERNAL_STORAGE
        // SDK_INT > 28 covers API 29 and above, where action runs without a check. Below that,
        // action runs only if the permission is already granted. Otherwise only the request is
        // made, and this method does not call action after the request returns.
        if (Build.VERSION.SDK_INT > 28 ||
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        ) action()
        else ActivityCompat.requestPermissions(activity, arrayOf(permission), 0)
    }
    /** The agenda's filter fab: no key preselected, no title disabled; the choice goes to onApply. */
    fun showFilterDialog(
        filterData: Map<FilterKey, List<FilterValue>>,
        selectedFilter: Map<FilterKey, List<FilterValue>>,
        backgroundColor: Int,
        onApply: (Any?) -> Any?,
    ) = showFilterDialog(filterData, selectedFilter, backgroundColor, null, null) { onApply(it) }
    /**
     * The Int messageRes parameter separates this overload from showAlert(message) and
     * showAlert(title, message, onComplete).
     */
    fun showAlert(messageRes: Int, callback: () -> Any?) = showMessageResDialog(messageRes) { callback() }
    /**
     * This takes the same path as ActionDefaults.openNotifications: both call hideDefault with
     * this listener.
     */
    fun openNotifications() = ActionDefaults.hideDefault(this)
    fun openProjectListingActivity() = showPropertySelectionFragment(R.id.fragmentContainerView, false)
    fun openPropertyActivity() = showPropertySelectionFragment(R.id.fragmentContainerView, true)
    /**
     * Takes an image source, so it goes to showImageDialog rather than to the confirm-message
     * path.
     */
    fun showConfirmDialog(message: String, imageSrc: String, callback: () -> Unit) =
        showImageDialog(message, imageSrc, callback)
    /**
     * Wraps the Any?-returning callback into a Unit lambda before passing it to
     * showConfirmMessage.
     */
    fun showConfirmDialog(message: String, callback: () -> Any?) = showConfirmMessage(message) { callback() }
    fun showMessage(message: String) = showInfoDialog(message)
    fun showError(message: String) = showInfoDialog(message)
    fun showSuccessNotice(message: String) = showInfoDialog(message)
    fun showAlert(title: String, message: String, onComplete: () -> Unit) =
        showTitledDialog(title, message, onComplete)
    fun showConfirm(title: String, message: String, callback: () -> Unit) =
        showTitledDialog(title, message, callback)
    fun showAlertDialog(title: String, message: String, callback: () -> Unit) =
        showTitledDialog(title, message, callback)
    /**
     * Both callbacks are wrapped, so their return values never reach showCustomViewConfirmDialog.
     */
    fun showBottomSheet(view: View, callback: () -> Any?, onCancel: () -> Any?) =
        showCustomViewConfirmDialog(view, { callback() }, { onCancel() })
    fun showConfirmation(message: String, callback: () -> Unit) = showConfirmMessage(message, callback)
    fun confirm(message: String, callback: () -> Unit) = showConfirmMessage(message, callback)
    fun confirmDownload(message: String, callback: () -> Unit) = showConfirmMessage(message, callback)
    /** The sheet that asked is dismissed when the user confirms. */
    fun showConfirmation(message: String, dialog: BottomSheetFragment?, callback: () -> Unit) =
        showConfirmMessage(message) {
            // The sheet is dismissed first and callback runs after it; with a null dialog, only
            // callback runs.
            dialog?.dismiss()
            callback()
        }
    fun showStartDialog(
        unitName: String, activityName: String, selectedOption: String?, showAll: Boolean,
        sendButton: Boolean, removeOption: Boolean,
        listener: (String?, String?, String?, ArrayList<String>?, HashMap<String, Any>?) -> Unit
    ) = showNamedListDialog(unitName, activityName, selectedOption, showAll, sendButton, removeOption, listener)
    fun showActivityDialog(
        unitName: String, activityName: String, selectedOption: String?, showAll: Boolean,
        sendButton: Boolean, removeOption: Boolean,
        listener: (String?, String?, String?, ArrayList<String>?, HashMap<String, Any>?) -> Unit
    ) = showNamedListDialog(unitName, activityName, selectedOption, showAll, sendButton, removeOption, listener)
    fun showActionDialog(
        inspectionType: String?, activityName: String?, stepName: String?, imageRequired: Boolean,
        noteRequired: Boolean, callback: (String?, String) -> Unit
    ) = showInspectionDialog(inspectionType, activityName, stepName, imageRequired, noteRequired, callback)
    fun showTaskActions(
        manager: FragmentManager,
        document: TaskDocument,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener,
    ) = showTaskDocumentSheet(manager, document, formFieldClickListener, formPhotoFieldClickListener, formPhotoFieldMoreClickListener)
    fun openAttachmentField(
        manager: FragmentManager,
        isMultiSelection: Boolean,
        fieldTitle: String,
        attachments: ArrayList<Map<String, Any?>>?,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener,
        apk: String,
        customerId: String,
        callback: (ArrayList<Map<String, Any?>>?) -> Unit,
    ) = showAttachmentDialog(manager, isMultiSelection, fieldTitle, attachments, formPhotoFieldClickListener,
        formPhotoFieldMoreClickListener, apk, customerId, callback)
    fun showFileHistory(value: List<FileHistoryData?>, listener: FileDataCallback) = showFileHistoryDialog(value, listener)
    fun showDialog(view: View, callback: (Any?) -> Any?) = showCustomViewPrompt(view, callback)
    /**
     * Chosen over showDialog(view, callback) when the only argument is a FragmentManager.
     */
    fun showDialog(manager: FragmentManager) = showAgendaFragment(manager)
    fun showSortOptions(removeCroppedOverlay: Boolean, sortList: ArrayList<Sort>, listener: (Sort) -> Any?) =
        showSortDialog(removeCroppedOverlay, sortList) { listener(it) }
    fun openSortOptions(removeCroppedOverlay: Boolean, sortList: ArrayList<Sort>, listener: (Sort) -> Any?) =
        showSortDialog(removeCroppedOverlay, sortList) { listener(it) }
    /**
     * The handler's Unit? return type matches showActivityPickerDialog, so it passes through
     * without wrapping.
     */
    fun openRequestInspection(handler: (Any?) -> Unit?, activities: ArrayList<CouchbaseActivity>) =
        showActivityPickerDialog(handler, activities)
    fun work_progress_update(logs: List<Log>) = showListPickerDialog(logs)
    /**
     * Same name as navigateTo(layoutId), but this overload reports back through
     * returnCreateUnitResult.
     */
    fun navigateTo(fragment: Fragment, data: Bundle) = returnCreateUnitResult(fragment, data)
    /**
     * Opens the agenda detail with no unit or activity id and fromAgenda true, using the defaults
     * of ActionDefaults.showDefault.
     */
    fun showDefault() = ActionDefaults.showDefault(this)
    /**
     * This and openActivity are the same call into ActionDefaults.showActivityDefault, with all
     * four values passed through.
     */
    fun showDefault(activityId: String, viewActivity: Boolean, editActivity: Boolean, editWorkFlowId: Boolean) =
        ActionDefaults.showActivityDefault(this, activityId, viewActivity, editActivity, editWorkFlowId)
    fun openActivity(activityId: String, viewActivity: Boolean, editActivity: Boolean, editWorkFlowId: Boolean) =
        ActionDefaults.showActivityDefault(this, activityId, viewActivity, editActivity, editWorkFlowId)
    /**
     * Unlike showChecklistFragment, the container is fixed to R.id.fragmentContainerView.
     */
    fun openChecklistActivity(
        activityId: String, checklistId: String, fromDashboard: Boolean, fromJallalio: Boolean,
        fromGroupedActivity: Boolean, fromTypeSelectionScreen: Boolean
    ) = showChecklistFragment(R.id.fragmentContainerView, activityId, checklistId, fromDashboard, fromJallalio,
        fromGroupedActivity, fromTypeSelectionScreen)
    /** The activity details' form entry (its title in edit mode): the activity's form opens. */
    fun getSaveCallback(text: String, fragment: app.callbacks2.ActivityDetailsFragment) =
        ActionDefaults.launchForm(this, fragment.viewModel.buildAnalyticsParams())
    /** The activity details' add button (its inspection details): the activity's form opens. */
    fun activityDetailBottomSheet(canEdit: Boolean?, fragment: app.callbacks2.ActivityDetailsFragment) =
        ActionDefaults.launchForm(this, fragment.viewModel.buildAnalyticsParams())
    /** The agenda's photo progress item: the photo upload/download progress dialog. */
    fun openPhotoProgress()

        /**
         * Each helper takes the ActionListener to drive and forwards to one of its abstract
         * members. Where a container is needed, the helper passes R.id.fragmentContainerView.
         * Default arguments on several helpers let callers leave out ids and flags, and the
         * interface's default members call these helpers with this.
         */
        companion object ActionDefaults {
            // The names the screens call for the helpers below.
            fun openFilters(
                context: ActionListener,
                selectedValues: Map<FilterKey, List<FilterValue>>,
                availableValues: Map<FilterKey, List<FilterValue>>,
                filterType: Int,
                filterKey: FilterKey? = null,
                adapterList: List<String>? = null,
                onFilterApplied: (Map<FilterKey, List<FilterValue>>) -> Unit
            ) = showFilterDefault(context, selectedValues, availableValues, filterType, filterKey, adapterList, onFilterApplied)
            // openTicketDetail and startFlow are identical: both open the inspection screen with
            // params through showInspectionDefault.
            fun openTicketDetail(context: ActionListener, params: HashMap<String, Any>) = showInspectionDefault(context, params)
            fun startFlow(context: ActionListener, params: HashMap<String, Any>) = showInspectionDefault(context, params)
            // The params map becomes the field detail screen's details.
            fun launchForm(context: ActionListener, params: HashMap<String, Any>) = showFieldDetail(context, params)
            fun openNotifications(context: ActionListener) = hideDefault(context)

            fun showDefault(
                context: ActionListener,
                isFromActivity: Boolean = true,
                moduleId: String? = null,
                id: String? = null
            ) {
                context.showAgendaDetailFragment(
                    moduleId,
                    id,
                    isFromActivity,
                    R.id.fragmentContainerView
                )
            }

            // isTransfer and openedFromActivity default to false. The checklist opens in the
            // shared container.
            fun showExtended(
                context: ActionListener,
                checklistId: String,
                activityId: String,
                isEdit: Boolean,
                isAdd: Boolean,
                isTransfer: Boolean = false,
                openedFromActivity: Boolean = false
            ) {
                context.showChecklistFragment(
                    R.id.fragmentContainerView, activityId, checklistId,
                    isEdit, isAdd, isTransfer, openedFromActivity
                )
            }

            // Passes inspectionParams unchanged as the screen's bundle map.
            fun showInspectionDefault(
                context: ActionListener,
                inspectionParams: HashMap<String, Any>
            ) {
                context.showInspectionFragment(
                    inspectionParams,
                    R.id.fragmentContainerView
                )
            }

            // Shows the notification list in the shared container.
            fun hideDefault(context: ActionListener) {
                context.showNotificationListFragment(R.id.fragmentContainerView)
            }

            fun showTransformationDefault(
                context: ActionListener,
                flag: Boolean = false
            ) {
                context.showTransformationFragment(
                    R.id.fragmentContainerView,
                    flag
                )
            }

            // editWorkFlowId defaults to false, and the last flag passed on is always false.
            fun showActivityDefault(
                context: ActionListener,
                activityId: String,
                viewActivity: Boolean,
                editActivity: Boolean,
                editWorkFlowId: Boolean = false,
            ) {
                context.showActivityFragment(
                    R.id.fragmentContainerView,
                    activityId,
                    viewActivity,
                    editActivity,
                    editWorkFlowId,
                    false
                )
            }

            // parameters is passed as the details map, with the shared container.
            fun showFieldDetail(
                context: ActionListener,
                parameters: HashMap<String, Any>
            ) {
                context.showFieldDetailFragment(parameters, R.id.fragmentContainerView)
            }

            // type may be null; it becomes the fragment tag.
            fun showActionDefault(context: ActionListener, type: String? = null) {
                context.showActionFragment(R.id.fragmentContainerView, type)
            }

            // With projectId omitted, the ticketing module is opened with a null taskId.
            fun showTicketingDefault(context: ActionListener, projectId: String? = null) {
                context.showTicketingModuleFragment(R.id.fragmentContainerView, projectId)
            }

            // With ticketId omitted, the ticket screen is opened with a null taskId.
            fun showTicketDefault(context: ActionListener, ticketId: String? = null) {
                context.showTicketFragment(R.id.fragmentContainerView, ticketId)
            }

            // flags has no default, so callers must always pass it, even when they leave out ms
            // and fieldName.
            fun showDatePickerDefault(
                context: ActionListener,
                ms: Long = 0,
                fieldName: String = "",
                flags: IntArray,
                callback: (Long) -> Unit
            ) {
                context.showDatePicker(ms, fieldName, flags, callback)
            }

            // openFilters forwards here with the same arguments and defaults.
            fun showFilterDefault(
                context: ActionListener,
                selectedValues: Map<FilterKey, List<FilterValue>>,
                availableValues: Map<FilterKey, List<FilterValue>>,
                filterType: Int,
                filterKey: FilterKey? = null,
                adapterList: List<String>? = null,
                onFilterApplied: (Map<FilterKey, List<FilterValue>>) -> Unit
            ) {
                context.showFilterDialog(
                    selectedValues,
                    availableValues,
                    filterType,
                    filterKey,
                    adapterList,
                    onFilterApplied
                )
            }

            // This helper requires a non-null anchorView, although showAnchoredTooltip itself
            // accepts null.
            fun showAnchoredDefault(
                context: ActionListener,
                anchorContext: Context,
                anchorView: View,
                imageLink: String,
                isLocal: Boolean,
                userName: String,
                flag: Int,
                onClickCallback: (() -> Unit)?,
                onImageLoadedCallback: (() -> Unit)?
            ) {
                context.showAnchoredTooltip(
                    anchorContext,
                    anchorView,
                    imageLink,
                    isLocal,
                    userName,
                    flag,
                    5,
                    R.dimen.tooltip_image_size,
                    onClickCallback,
                    onImageLoadedCallback
                )
            }
        }
    }
