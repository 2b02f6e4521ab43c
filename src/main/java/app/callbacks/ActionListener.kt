package app.callbacks

import app.agenda.callbacks.ActionClickHandler
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.checklist.NotApplicableCallback
import app.checklist.SnagSubmitCallback
import com.cytatec.handoff.R
import com.cytatec.handoff.models.FileHistoryData
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.activityhistory.SelvaVo
import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.ticket.OptionValues
import com.cytatec.handoff.models.ticket.TaskDocument
import app.dialog.BottomSheetFragment
import app.ticket.form.FormAdapter
import app.handlers.ActionFunction
import functions.SelectionListener
import app.history.AttachmentActionCallback
import app.history.FileDataCallback
import popup.PopupActionListener
import signature.SignatureDialog
import snag.SnagUpdateListener
import ticketform.TicketFormAdapter
import app.ticketrequest.ActionWrapper

/**
 * Host for screens and dialogs. In the ActionDefaults helpers below, Int flag parameters receive
 * the container view id.
 */
interface ActionListener {
        fun showActivityPickerDialog(
            callback: ActionClickHandler,
            options: ArrayList<String>
        )

        fun showOverviewFragment(flag: Int)

        fun showSelectionDialog(listener: SelectionListener)

        fun showMapFragment(parameters: HashMap<String, Any>, flag: Int)

        fun replaceWithDetailFragment(flag: Int)

        fun showCancelDialog()

        fun showAgendaFragment(manager: FragmentManager)

        fun showFormFieldDialog(
            supportFragmentManager: FragmentManager,
            loadedDocument: TaskDocument,
            formFieldClickListener: TicketFormAdapter.FormFieldClickListener,
            formPhotoFieldClickListener: TicketFormAdapter.FormPhotoFieldClickListener,
            formPhotoFieldMoreClickListener: TicketFormAdapter.FormPhotoFieldMoreClickListener
        )

        fun returnCreateUnitResult(fragment: Fragment, bundle: Bundle)

        fun showListPickerDialog(options: MutableList<String>)

        fun showOptionPickerDialog(
            options: java.util.ArrayList<OptionValues>,
            callback: (HashMap<String, String>) -> Unit
        )

        fun showFileHistoryDialog(
            attachmentList: List<FileHistoryData>,
            callback: AttachmentActionCallback
        )

        fun showConfirmMessage(message: String, callback: () -> Unit)

        fun showSignatureDialog(usersignature: UserSignature, callback: SignatureDialog.Listener)

        fun showTimePicker(hour: Int, min: Int, onTimeSelected: (Int, Int) -> Unit)

        fun showInspectionFragment(parameters: HashMap<String, Any>, flag: Int)

        fun showTransformationFragment(flag: Int, status: Boolean)

        fun showDatePicker(
            ms: Long,
            fieldName: String,
            flags: IntArray,
            callback: (Long) -> Unit
        )

        fun showSnagActionSheet(position: String, callback: SnagUpdateListener)


        fun showAgendaDetailFragment(
            moduleId: String?,
            id: String?,
            flag: Boolean,
            mainAgenda: Int
        )

        fun showDeleteConfirmDialog(callback: () -> Unit)

        fun showAgendaFragmentReplace(flag: Int)

        fun showPhotoPickerDialog(callback: ActionFunction)

        fun showChecklistFragment(
            flag: Int,
            checklistId: String,
            activityId: String,
            isEdit: Boolean,
            isAdd: Boolean,
            isTransfer: Boolean,
            openedFromActivity: Boolean
        )

        fun showMessageDialog(message: String, callback: () -> Unit)

        fun closeScreen()

        fun showTicketingModuleFragment(flag: Int, type: String?)

        fun showProgressPickerDialog(progress: Int, listener: (Int) -> Unit)

        fun showFormPhotoDialog(
            supportFragmentManager: FragmentManager,
            apiCall: Boolean,
            errorMessage: String,
            formFields: ArrayList<*>,
            formPhotoFieldClickListener: TicketFormAdapter.FormPhotoFieldClickListener,
            formPhotoFieldMoreClickListener: TicketFormAdapter.FormPhotoFieldMoreClickListener,
            issueId: String,
            locationId: String,
            callback: FormPhotoCallback
        )

        fun showDetailsFragment(parameters: HashMap<String, Any>, flag: Int)

        fun showTicketFragment(flag: Int, ticketId: String?)

        fun showUnitFragment(flag: Int, isAdd: Boolean)

        fun showRetryDialog(errorMessage: String, listener: RetryListener)

        fun showUnitDetailFragment(
            flag: Int,
            unitNo: String,
            unitId: String,
            unitGroupId: String,
            unitListId: String,
            unitName: String,
            fromScan: Boolean,
            unitCode: String
        )

        fun showActivityFragment(
            activityId: Int,
            moduleId: String,
            viewActivity: Boolean,
            editActivity: Boolean,
            editWorkFlowId: Boolean,
            mappingAutoGenerate: Boolean
        )

        fun showActionFragment(flag: Int, flag2: String?)


        fun showConfirmDialog(callback: () -> Unit)

        fun showItemListDialog(items: List<String>, listener: ActionWrapper)

        /**
         * The first parameter is a Boolean despite being named context; callers must pass a flag,
         * not a Context.
         */
        fun showRatingDialog(
            context: Boolean,
            hasActivity: Boolean,
            position: Int,
            flag: Boolean,
            rewardAmount: Float,
            updateListener: (String, ArrayList<String>, Float, Float) -> Unit
        )

        fun showSnagActionDialog(
            message: String,
            snagSeverity: String,
            snagDueDate: String,
            snagAssignedTo: String,
            snagLocation: String,
            snagIssue: String,
            showSkipButton: Boolean,
            showDelayedAction: Boolean,
            callback1: SnagSubmitCallback,
            callback2: NotApplicableCallback
        )

        fun showInspectionDialog(
            progressMin: String,
            progressMax: String,
            hint: String,
            showRejected: Boolean,
            checkedInit: Boolean,
            callback: Function2<String, String, Unit>
        )

        fun showAttachmentDialog(
            attachImageList: ArrayList<String>,
            passedAttachmentMore: Boolean,
            callback: Function2<ArrayList<String>, Int, Unit>
        )

        fun showSnagEditSheet(
            snag: Snag,
            isEdit: Boolean,
            callback: Function4<String, String, String, List<Attachment>, Unit>,
            errorCallback: (String) -> Unit
        )

        fun showCustomViewPrompt(customView: View, listener: FileDataCallback)

        fun showSummaryFragment(flag: Int)

        fun showOptionalFragment(parameters: HashMap<String, Any>, flag: Int)

        fun showFieldDetailFragment(parameters: HashMap<String, Any>, flag: Int)

        fun showSnagEditDialog(
            snag: Snag,
            ok: Boolean,
            mappingId: String,
            flag: Boolean,
            callback1: (Snag, String, String, String, Boolean) -> Unit
        )


        fun showEmptyState()
        fun showLoadingDialog(callback: () -> Unit)
        fun showSelvaVoDialog(
            list: List<SelvaVo>,
            b: Boolean
        )

        fun refreshContent()
        fun showInfoDialog(value: String)
        fun showFilterDialog(
            selectedValues: Map<FilterKey, List<FilterValue>>,
            availableValues: Map<FilterKey, List<FilterValue>>,
            flag: Int,
            filterKey: FilterKey?,
            adapterList: List<String>?,
            onFilterApplied: (Map<FilterKey, List<FilterValue>>) -> Unit
        )

        /**
         * onUnitsSelected is nullable, so implementations must handle being given no callback.
         */
        fun showUnitSelectionDialog(
            titles: ArrayList<String>,
            title: String,
            currentUnit: String,
            groupUnit: String,
            showUnits: Boolean,
            isFromUser: Boolean,
            onUnitsSelected: Function4<Any?, Any?, Any?, Any?, Unit>?
        )

        fun setToolbarTitle(s: String)

        fun showConfirmWithActionDialog(b: () -> Unit)

        fun showTitledDialog(s: String, message: String, b: () -> Unit)

        fun showTitle(message: String)

        fun showRenameDialog(
            s: String,
            name: String,
            onSave: (String) -> Unit
        )

        fun showNamedListDialog(
            s: String,
            projectName: String,
            s1: String?,
            isFirst: Boolean,
            b: Boolean,
            b1: Boolean,
            function: Function5<String, String, String, ArrayList<String>, HashMap<String, Any>, Unit>

        )

        fun showPopupActions(anchorView: View, onFirstAction: () -> Unit, onSecondAction: () -> Unit)

        /**
         * Both callbacks are nullable; implementations must accept null for either.
         */
        fun showAnchoredTooltip(
            anchorContext: Context,
            anchorView: View,
            imageLink: String,
            isLocal: Boolean,
            userName: String,
            flag: Int,
            count: Int,
            iconRes: Int,
            onClickCallback: (() -> Unit)?,
            onImageLoadedCallback: (() -> Unit)?
        )

        fun showBottomSheet(tag: String, sheet: BottomSheetFragment, onDismiss: () -> Unit)

        fun showFormDialog(
            title: String,
            formId: String,
            fields: List<FormFieldConfig>,
            adapter: FormAdapter,
            callback: () -> Unit
        )

        fun showMultiSelectDialog(multiSelect: Boolean, items: ArrayList<*>, callback: (Any?) -> Unit)

        fun showCounterDialog(count: Int, callback: () -> Unit)

        fun showPopupMenu(anchorView: View, listener: PopupActionListener)

        fun showUnitListDialog(
            title: String,
            selectedId: String,
            units: List<*>,
            callback: (List<CouchbaseUnit>) -> Unit
        )

        fun showDiscardDialog(callback: () -> Unit)

        fun showUnitListFragment(flag: Int)

        fun showAlertDialog(title: String, message: String, callback: () -> Unit)

        fun showStatusDialog(message: String, status: Int, title: String, detail: String)

        fun showHistoryFragment(flag: Int)

        fun showExitDialog(callback: () -> Unit)

        /**
         * Fills in R.id.fragmentContainerView as the container and fixed defaults, so callers pass
         * only what varies. A different container requires calling the interface directly.
         */
        object ActionDefaults {
            // isFromActivity defaults to true and goes into the Boolean flag. The container id
            // goes into mainAgenda, not into an Int flag.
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

            // isTransfer and openedFromActivity default to false. The container id is always the
            // first argument.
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
                    R.id.fragmentContainerView, checklistId, activityId,
                    isEdit, isAdd, isTransfer, openedFromActivity
                )
            }

            // The params map is passed through as given; only the container is added.
            fun showInspectionDefault(
                context: ActionListener,
                inspectionParams: HashMap<String, Any>
            ) {
                context.showInspectionFragment(
                    inspectionParams,
                    R.id.fragmentContainerView
                )
            }

            // Shows the overview fragment in the shared container.
            fun hideDefault(context: ActionListener) {
                context.showOverviewFragment(R.id.fragmentContainerView)
            }

            // flag defaults to false and becomes the status argument.
            fun showTransformationDefault(
                context: ActionListener,
                flag: Boolean = false
            ) {
                context.showTransformationFragment(
                    R.id.fragmentContainerView,
                    flag
                )
            }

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
                    mappingAutoGenerate = false
                )
            }

            // Passes the parameters through unchanged and adds only the container id.
            fun showFieldDetail(
                context: ActionListener,
                parameters: HashMap<String, Any>
            ) {
                context.showFieldDetailFragment(parameters, R.id.fragmentContainerView)
            }

            fun showActionDefault(context: ActionListener, type: String? = null) {
                // type is passed on as flag2 and may stay null.
                context.showActionFragment(flag = R.id.fragmentContainerView, type)
            }

            // projectId fills the type parameter of showTicketingModuleFragment and may be null.
            fun showTicketingDefault(context: ActionListener, projectId: String? = null) {
                context.showTicketingModuleFragment(R.id.fragmentContainerView, projectId)
            }

            // A null ticketId is passed through as null.
            fun showTicketDefault(context: ActionListener, ticketId: String? = null) {
                context.showTicketFragment(R.id.fragmentContainerView, ticketId)
            }

            // ms defaults to 0 and fieldName to an empty string. flags has no default, so every
            // caller must supply it.
            fun showDatePickerDefault(
                context: ActionListener,
                ms: Long = 0,
                fieldName: String = "",
                flags: IntArray,
                callback: (Long) -> Unit
            ) {
                context.showDatePicker(ms, fieldName, flags, callback)
            }

            // filterType goes into the flag position. filterKey and adapterList default to null.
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
                // The count is fixed at 5 and the icon resource is fixed. Callers of this helper
                // cannot change either.
                context.showAnchoredTooltip(
                    anchorContext,
                    anchorView,
                    imageLink,
                    isLocal,
                    userName,
                    flag,
                    5,
                    2131165455,
                    onClickCallback,
                    onImageLoadedCallback
                )
            }
        }
    }
