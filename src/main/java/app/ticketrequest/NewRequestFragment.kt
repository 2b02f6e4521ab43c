/*
 * Hosts the new ticket request form: it inflates a recycler-and-button layout, asks the view model
 * to load the ticket definition named in its arguments, and routes the view model's live data to
 * small handler classes that each get this fragment and a kind number. Form fields call back
 * through formFieldListener, and attachment rows through attachmentListener and
 * attachmentMenuListener, which open pickers and dialogs via the injected navigation helpers.
 * Adding an attachment takes two steps: a popup item stores hasPendingRefresh and
 * attachmentsCallback and then requests permissions, while permissionsGranted is observed by
 * StoragePermissionHandler kind 0.
 */
package app.ticketrequest

import android.Manifest
import android.app.ProgressDialog
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.media.ImageStore
import app.media.ResourceProvider
import app.callbacks.ActionListener
import app.callbacks.NavigationHelper
import app.handlers.ViewModelEventRunnable
import app.callbacks2.LambdaAction
import app.ui.binding.RecyclerButtonBinding
import app.ticket.form.FormAdapter
import app.handlers.ViewModelConsumer
import app.handoff.callbacks.ScreenClickListener
import app.results.PickerResultCallback
import app.ticket.adapter.LocationsCallback
import com.cytatec.handoff.models.cb.LocationItem
import app.callbacks.SwitchCallback
import data.contracts.UserPreferences
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.project.screens.ticket.new_request.TicketNewRequestViewModel
import javax.inject.Inject

class NewRequestFragment: ViewBindingFragment<RecyclerButtonBinding>() {
    @Inject
    lateinit var handoffPref: UserPreferences
    @Inject
    lateinit var projectExternalNavigationProvider: NavigationHelper
    var progressDialog: ProgressDialog? = null
    private var pendingText: String? = null
    /**
     * Records which popup item started the permission request: true for attach file, false for
     * take photo.
     */
    var hasPendingRefresh = false
    /**
     * Holds the most recently created popup; both attachment listeners overwrite it, so only the
     * latest one stays referenced.
     */
    var popupMenu: PopupMenu? = null
    /**
     * Not assigned here; reading it before some other code sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var formDataList: ArrayList<TicketFormField>
    @Inject
    lateinit var navigationProvider: ActionListener
    /**
     * Scoped by viewModels() to this fragment, so the same instance outlives configuration
     * changes.
     */
    val viewModel: TicketNewRequestViewModel by viewModels()
    lateinit var formAdapter: FormAdapter

    /** The photo file the camera writes (StoragePermissionHandler). */
    var mediaPath = ""
    var searchQuery = ""
    /**
     * Null until an attach or photo item is chosen; it is then set from the popup's callback
     * through an unchecked cast that drops the nullable element type.
     */
    var attachmentsCallback: ((ArrayList<HashMap<String, Any?>>) -> Unit)? = null
    /**
     * Bridges form field events to navigationProvider dialogs; each method forwards the field's
     * own result callback, so the picked value goes straight back to that field.
     */
    val formFieldListener = object : FormAdapter.FormFieldClickListener {
        override fun onDatePicked(currentDate: Long, onSelectedDate: (String, String) -> Unit) {
            // LambdaAction kind 1 carries onSelectedDate and this fragment to the picker as its
            // result action.
            navigationProvider.showDatePicker(
                currentDate,
                "",
                null,
                LambdaAction(1, onSelectedDate, this@NewRequestFragment)
            )
        }
        override fun onTimePicked(selectionType: Int, initialHour: Int, onTimeSelected: (hour: Int, minute: Int) -> Unit) {
            navigationProvider.showTimePicker(selectionType, initialHour, onTimeSelected)
        }
        override fun onMultiSelectChanged(selectedIds: List<Any?>, submitCallback: LocationsCallback?) {
            // The location picker (showItemListDialog); the chosen locations go to the field.
            navigationProvider.showItemListDialog(selectedIds.map { it.toString() }) {
                // The dialog result is cast unchecked to a list of LocationItem; with a null
                // submitCallback the selection is dropped.
                submitCallback?.invoke(it as List<LocationItem>)
                Unit
            }
        }

        // selectionType is not used; only the item selection action reaches the photo picker.
        override fun onPhotoFieldChanged(selectionType: Int, itemSelection: LambdaAction) {
            navigationProvider.showPhotoPickerDialog(itemSelection)
        }

        override fun onPhotoUploadRequested(isDeleting: Boolean,fieldTitle: String,fileIds: ArrayList<Any>?,onattachmentsUploaded: SwitchCallback) {

            // Both attachment listeners go into the dialog, so files listed there open the same
            // popups as on the form. fileIds is cast unchecked to a list of maps, and the server
            // URL is read from fileUtil's config each time the dialog opens.
            navigationProvider.showAttachmentDialog(
                parentFragmentManager,
                isDeleting,
                fieldTitle,
                fileIds as ArrayList<Map<String, Any?>>?,
                attachmentListener,
                attachmentMenuListener,
                fileUtil.loadConfig().getProperty("kotlinServerUrl"),
                handoffPref.getCurrencyCode(),
                onattachmentsUploaded
            )
        }
    }

    val attachmentListener = object : FormAdapter.FormPhotoFieldClickListener {
        override fun onPhotoPicked(view: View, callback: (ArrayList<HashMap<String, Any?>?>) -> Unit) {
            // Does nothing while the fragment is detached, since context is then null.
            context?.let { ctx ->
                popupMenu = PopupMenu(ctx, view)
                popupMenu?.inflate(R.menu.menu_popup)
                // Attach file opens the document picker, take photo the camera, once the
                // permissions are granted (StoragePermissionHandler 0); the picked files go to
                // callback (as the task screen's attachment menu).
                popupMenu?.setOnMenuItemClickListener { item ->
                    if (item.itemId != R.id.ticket_details_attach_file && item.itemId != R.id.ticket_details_click_photo) {
                        // Items other than attach file and take photo are left unhandled by
                        // returning false.
                        return@setOnMenuItemClickListener false
                    }
                    hasPendingRefresh = item.itemId == R.id.ticket_details_attach_file
                    attachmentsCallback = callback as (ArrayList<HashMap<String, Any?>>) -> Unit
                    // From Android 11 (API 30) only the camera permission is requested; older
                    // versions also ask for external storage read and write.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestPermissions(arrayOf(Manifest.permission.CAMERA))
                    } else {
                        requestPermissions(arrayOf(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                    }
                    // Returning true marks the click as consumed.
                    true
                }
                popupMenu?.show()
            }
        }
        override fun onPhotoPreview(filepath: String) {
            context?.let {
                // The file at filepath is opened through the external navigation helper with the
                // flag false.
                projectExternalNavigationProvider.openWithFlag(it, filepath, false)
            }
        }

        override fun onFieldValueChanged(fieldProps: Map<String, Any?>) {
            // On confirm, FileOpenAction kind 0 downloads the attachment described by fieldProps,
            // so fieldProps needs the fileName, fileId and version entries.
            navigationProvider.showConfirmMessage(
                "Are You sure want to download this file",
                FileOpenAction(this@NewRequestFragment, fieldProps, 0)
            )
        }

        override  fun onAddressQuery(query: String, currentLocation: String, doneQuery: (String?) -> Unit) {
            // The dialog is prefilled from query and currentLocation; on confirm, ActionHandler
            // kind 0 renames the file keyed by query and reports through doneQuery.
            navigationProvider.showRenameDialog(
                query,
                currentLocation,
                ActionHandler(this@NewRequestFragment, query, doneQuery, 0)
            )
        }
    }

    val attachmentMenuListener = object : FormAdapter.FormPhotoFieldMoreClickListener {
        override fun onPhotoMoreClicked(view: View,attachment: Map<String, Any?>,isNewAttachment: Boolean,deleteAttachment: (Map<String, Map<String, Any?>>) -> Unit) {
            context?.let { ctx ->
                popupMenu = PopupMenu(ctx, view)
                popupMenu?.inflate(R.menu.menu_popup_file)
                // Download and delete are offered only when isNewAttachment is false.
                popupMenu?.menu?.findItem(R.id.download)?.isVisible = !isNewAttachment
                popupMenu?.menu?.findItem(R.id.deleteFileItem)?.isVisible = !isNewAttachment
                // MenuPopupHelper works on the MenuBuilder behind the popup's menu, which lets it
                // force icons and use END gravity.
                val menuBuilder = popupMenu?.menu as MenuBuilder
                val menuHelper = MenuPopupHelper(ctx, menuBuilder, view)
                menuHelper.setForceShowIcon(true)
                menuHelper.gravity = Gravity.END

                menuHelper.show()
                // The listener is set after show, before any item can be tapped; FileMenuListener
                // gets the attachment, the anchor view and deleteAttachment.
                popupMenu?.setOnMenuItemClickListener(
                    FileMenuListener(
                        this@NewRequestFragment,
                        attachment = attachment,
                        view,
                        deleteAttachment
                        )
                )
            }
        }
    }

    @Inject
    lateinit var resourceProvider: ResourceProvider
    @Inject
    lateinit var fileUtil: ImageStore
    /**
     * Inflates with attachToParent false, so the fragment framework adds the view itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding = RecyclerButtonBinding.inflate(inflater, container, false)

    override fun setupViews() {

        setMenuVisibility(true)

        // Adjust-pan keeps the focused field visible without resizing the window, and state-hidden
        // keeps the keyboard closed on entry.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        arguments?.let {
            // A missing key still reaches initTicket, because calling toString on null gives the
            // string "null".
            val ticketDefinitionId = it.get("ticketDefinitionId").toString()
            viewModel.initTicket(ticketDefinitionId)
        }
        // ScreenClickListener kind 19 handles taps on the action button.
        binding.actionButton.setOnClickListener(ScreenClickListener(this, 19))

        // All observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // not registered twice after the view is recreated.
        // The view model's live data under the names it keeps; the handlers' kinds say which
        // payload each one takes.
        viewModel.progressMessage.observe(viewLifecycleOwner, ProgressMessageHandler(this, 0)::invoke)
        viewModel.formFields.observe(viewLifecycleOwner, FormLoadHandler(this, 0)::invoke)
        viewModel.saveRequested.observe(viewLifecycleOwner, ResultHandler(this, 0)::invoke)
        // discardRequested and formSubmitted each get their own StoragePermissionHandler of kind
        // 1.
        viewModel.discardRequested.observe(viewLifecycleOwner, StoragePermissionHandler(this, 1)::invoke)
        // statusMessage and errorMessage are both shown by ProgressMessageHandler kind 1.
        viewModel.statusMessage.observe(viewLifecycleOwner, ProgressMessageHandler(this, 1)::invoke)
        viewModel.progressPercent.observe(viewLifecycleOwner, UploadCallbacks(this, 1)::invoke)
        viewModel.uploadResponse.observe(viewLifecycleOwner, UploadCallbacks(this, 2)::invoke)
        // permissionsGranted belongs to the fragment, not the view model.
        permissionsGranted.observe(viewLifecycleOwner, StoragePermissionHandler(this, 0)::invoke)
        viewModel.progressFinished.observe(viewLifecycleOwner, UploadCallbacks(this, 0)::invoke)
        viewModel.errorMessage.observe(viewLifecycleOwner, ProgressMessageHandler(this, 1)::invoke)
        // The filled form's "raise a new ticket?" asks to confirm (TextInputHandler 0), then submits (ActionFunction 6).
        viewModel.successMessage.observe(viewLifecycleOwner, TextInputHandler(this, 0)::invoke)
        viewModel.formSubmitted.observe(viewLifecycleOwner, StoragePermissionHandler(this, 1)::invoke)
    }
    /**
     * Rebuilds the options menu and saves a toolbar description built from the view model's title
     * and the MODULE_FORM screen type.
     */
    override fun refreshState(){
        requireActivity().invalidateOptionsMenu()

        viewModel.projectRepository.saveToolbarInfo(
            ToolbarInfo(viewModel.title, "", ScreenType.MODULE_FORM,true)
        )
    }

    override fun setupMenu(menu: Menu, inflater: MenuInflater) {
        // Clears any items already in the menu before the base implementation runs.
        menu.clear()
        super.setupMenu(menu, inflater)
    }
    /**
     * Both launchers are registered as property initializers, during construction, because the
     * Activity Result API requires registration before the fragment starts; PickerResultCallback
     * kind 18 and DispatchingListener kind 17 receive their results.
     */
    val attachmentPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerResultCallback(this, 18))
    val documentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), app.bridge.DispatchingListener(this, 17)::onActivityResult)
}
