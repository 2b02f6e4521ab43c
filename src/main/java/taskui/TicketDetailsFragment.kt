/*
 * Drives a ticket details screen built around a rich-text editor. setupViews configures the
 * formatting toolbar, shows or hides the footer, status text, word count and tag list depending on
 * whether the view model reports an ad hoc ticket, and subscribes handlers to the view model's
 * live data. Form adapter events reach three listener objects, which open pickers, attachment and
 * rename dialogs and popup menus through the navigation provider. Two activity-result launchers
 * are registered when the fragment is built, and uploadFile hands a file to the view model along
 * with success and error handlers.
 */
package taskui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import app.agenda.callbacks.CallbackRunnable
import app.callbacks.ActionListener
import app.callbacks.SwitchCallback
import app.ticket.adapter.LocationsCallback
import app.callbacks.NavigationHelper
import app.checklist.CallbackHandler
import callbacks.CallbackDispatcher
import app.handlers.ActionFunction
import app.handoff.callbacks.ClickHandler
import app.handoff.callbacks.LambdaDispatcher
import app.handoff.callbacks.ScreenClickListener
import app.callbacks3.TaggedDispatcher
import app.formfield.RenameFileAction
import app.callbacks2.LambdaAction
import app.history.FileDataCallback
import app.media.ImageStore
import app.media.ResourceProvider
import app.network.MappingFunction
import app.pickers.DatePickedHandler
import app.pickers.NumberPickedListener
import app.jallalio.ui.SnagActionRunner
import app.ticket.details.IntCallbackAdapter
import app.ticket.form.FormAdapter
import app.ticketrequest.FileOpenAction
import app.ui.binding.AztecEditorBinding2
import app.ui.binding.EditOnlyBinding
import com.couchbase.lite.AttachmentMenuHandler
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import data.contracts.UserPreferences
import editor.TextWatcherAdapter
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener
import org.wordpress.aztec.toolbar.ToolbarAction
import org.wordpress.aztec.toolbar.ToolbarItems
import java.io.File

/**
 * Its binding type is fixed by inflateBinding, and every view access goes through activeBinding(),
 * so view work belongs between view creation and destruction.
 */
class TicketDetailsFragment : AppNavigator<AztecEditorBinding2>() {
	/**
	 * These lateinit dependencies must be assigned before setupViews or any listener runs; reading
	 * one earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var remarksMandatoryDialog: EditOnlyBinding
	lateinit var navigationProvider: ActionListener
	lateinit var projectExternalNavigationProvider: NavigationHelper
	lateinit var resourceProvider: ResourceProvider
	lateinit var fileUtil: ImageStore
	lateinit var handoffPref: UserPreferences

	/**
	 * Holds only the most recently built popup, because each photo or file menu request overwrites
	 * it.
	 */
	var popupMenu: PopupMenu? = null
	/**
	 * Tracks which of the two header texts is highlighted, and is reset to 0 whenever a non-ad-hoc
	 * ticket view is set up.
	 */
	var selectedTab = 0

	lateinit var generalFormAdapter: FormAdapter
	var taskAdapter: TaskDocumentAdapter? = null
	var shouldRefresh = true
	var currentQuery: String? = null

	/**
	 * Bound to the main looper, so anything posted here runs on the UI thread.
	 */
	val handler = Handler(Looper.getMainLooper())
	var isFirstLoad = false
	var mediaPath = ""
	val retryAction = CallbackRunnable(this, 15)
	var onDataLoaded: ((ArrayList<HashMap<String,Any>>) -> Unit)? = null

	override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AztecEditorBinding2 {
		return AztecEditorBinding2.inflate(inflater, container, false)
	}

	/**
	 * Both the owner and the ViewModel are resolved lazily on first access, so the ActionFunction
	 * producer decides the store that backs this ViewModel.
	 */
	val viewModel: TicketDetailsViewModel by viewModels(ownerProducer = ActionFunction(this, 7))

	override fun setupViews() {
		activeBinding().aztec.addTextChangedListener(
			TextWatcherAdapter(
				this
			)
		)


		// An ad hoc ticket hides the footer, status text, word count and tag list; any other
		// ticket shows all four and starts on tab 0.
		if (viewModel.isAdhoc()) {
			activeBinding().footerLayout.visibility = View.GONE
			activeBinding().statusText.visibility = View.GONE
			activeBinding().wordCountText.visibility = View.GONE
			activeBinding().tagList.visibility = View.GONE
		} else {
			activeBinding().footerLayout.visibility = View.VISIBLE
			activeBinding().statusText.visibility = View.VISIBLE
			activeBinding().wordCountText.visibility = View.VISIBLE
			activeBinding().tagList.visibility = View.VISIBLE
			updateTabColors(0)
			selectedTab = 0
			// postValue delivers on the main thread later, and LiveData hands its latest value to
			// observers that become active afterwards, so the taskDocumentsLive observer
			// registered below still receives the open tasks.
			viewModel.taskDocumentsLive.postValue(viewModel.openTasks as ArrayList<TaskDocument>)
		}

		// Set up click listeners
		activeBinding().statusText.setOnClickListener(ClickHandler(this, 17))
		activeBinding().wordCountText.setOnClickListener(
			ScreenClickListener(this, 20)
		)

		// The order of the actions sets the order of the buttons on the toolbar.
		val config = ToolbarItems.BasicLayout(
			ToolbarAction.UNORDERED_LIST,
			ToolbarAction.BOLD,
			ToolbarAction.ITALIC,
			ToolbarAction.UNDERLINE,
			ToolbarAction.STRIKETHROUGH,
			ToolbarAction.INDENT,
			ToolbarAction.LINK
		)
		activeBinding().formattingToolbar.setToolbarItems(config)

		// The formatting toolbar shows only while the editor has focus (as ToolbarFocusListener).
		activeBinding().aztec.setOnFocusChangeListener { _, hasFocus ->
			activeBinding().formattingToolbar.visibility = if (hasFocus) View.VISIBLE else View.GONE
		}

		val aztec = activeBinding().aztec
		val formattingToolbar = activeBinding().formattingToolbar
		// Neither override does anything: the format passed in is ignored and the other method
		// always returns false.
		val toolbarListener: IAztecToolbarClickListener = object : IAztecToolbarClickListener {
			override fun c(): Boolean {
				return false
			}

			override fun b(format: ITextFormat) {
			}
		}
		ArrayList<Any>()
		aztec.plugins
		formattingToolbar.a(aztec)
		formattingToolbar.setToolbarListener(toolbarListener)

// Link toolbar to editor
		aztec.setToolbar(formattingToolbar)

		// Function values are passed as Observer instances
		eventData.observe(viewLifecycleOwner, PermissionLambda(this, 0)::invoke)
		// Tying observers to viewLifecycleOwner removes them when the view is destroyed, so they
		// are registered again each time setupViews runs for a new view.
		viewModel.formFieldsLive.observe(viewLifecycleOwner, LambdaDispatcher(this, 15))
		viewModel.taskDocumentsLive.observe(viewLifecycleOwner, UploadLambda(this, 1)::invoke)
		viewModel.taskCountLive.observe(viewLifecycleOwner, ErrorLambda(this, 1)::invoke)
		viewModel.openTaskCountLive.observe(viewLifecycleOwner, TicketFormLambda(this, 2)::invoke)
		// Progress messages, errors, the outcome needing remarks, the unfilled form and the outcome
		// to confirm, by the task form's live data (ClickDispatcher 7).
		viewModel.messageLive.observe(viewLifecycleOwner, PermissionLambda(this, 1)::invoke)
		// ErrorLambda(this, 0) also serves as uploadFile's failure handler, so error messages from
		// either source go through the same handler.
		viewModel.errorMessageLive.observe(viewLifecycleOwner, ErrorLambda(this, 0)::invoke)
		viewModel.downloadResultLive.observe(viewLifecycleOwner, DialogLambda(this, 0)::invoke)
		viewModel.finishEventLive.observe(viewLifecycleOwner, TicketFormLambda(this, 0)::invoke)
		viewModel.outcomeSelected.observe(viewLifecycleOwner, SubmitLambda(this, 0)::invoke)
		viewModel.fieldStatusLive.observe(viewLifecycleOwner, TicketFormLambda(this, 1)::invoke)
		viewModel.submitDoneLive.observe(viewLifecycleOwner, SubmitLambda(this, 1)::invoke)
	}

	/**
	 * A value of 0 tints statusText with the primary colour and wordCountText with the secondary
	 * one; any other value, for example 1, swaps the two.
	 */
	fun updateTabColors(selected: Int) {
		if (selected == 0) {
			activeBinding().statusText.setTextColor(
				resourceProvider.getColor(R.color.colorPrimary)
			)
			activeBinding().wordCountText.setTextColor(
				resourceProvider.getColor(R.color.text_secondary)
			)
		} else {
			activeBinding().statusText.setTextColor(
				resourceProvider.getColor(R.color.text_secondary)
			)
			activeBinding().wordCountText.setTextColor(
				resourceProvider.getColor(R.color.colorPrimary)
			)
		}
	}

	/**
	 * Sends form field events to the navigation provider's dialogs, adapting each picked value
	 * back to the callback the adapter supplied.
	 */
	val fieldListener = object : FormAdapter.FormFieldClickListener {
		override fun onTimePicked(hour: Int, minute: Int, onPicked: (Int, Int) -> Unit) {
			navigationProvider.showTimePicker(hour, minute, onPicked)
		}

		// The empty string and null are passed unchanged, and onPicked is wrapped together with
		// the fragment in DatePickedHandler instead of being handed over directly.
		override fun onDatePicked(timestamp: Long, onPicked: (String, String) -> Unit) {
			navigationProvider.showDatePicker(
				timestamp,
				"",
				null,
				DatePickedHandler(3, onPicked, this@TicketDetailsFragment)
			)
		}

		override fun onMultiSelectChanged(options: List<Any?>, listener: LocationsCallback?) {
			// Not handled on this screen
		}

		override fun onPhotoUploadRequested(
			isReadOnly: Boolean,
			fieldTitle: String,
			attachments: ArrayList<Any>?,
			listener: SwitchCallback
		) {
			// The attachment field gets the server URL from the config property and the customer
			// id its thumbnail links name.
			navigationProvider.showAttachmentDialog(
				parentFragmentManager,
				isReadOnly,
				fieldTitle,
				attachments as ArrayList<Map<String, Any?>>?,
				fileListener,
				menuListener,
				fileUtil.loadConfig().getProperty("kotlinServerUrl"),
				handoffPref.getCustomerId(),
				listener
			)
		}

		// Photo fields pick through their own row icons on this screen.
		override fun onPhotoFieldChanged(position: Int, callback: LambdaAction) {}

		// IntCallbackAdapter receives the listener even when it is null.
		override fun onNumberFieldClicked(value: Int, listener: NumberPickedListener?) {
			navigationProvider.showProgressPickerDialog(value, IntCallbackAdapter(1, listener))
		}
	}

	/**
	 * Handles per-file actions on attachment rows: preview, rename, the photo source menu and
	 * confirmation before a file is handed on.
	 */
	val fileListener = object : FormAdapter.FormPhotoFieldClickListener {
		override fun onPhotoPreview(filepath: String) {
			// A detached fragment has no context, so the request is dropped with no error.
			val safeContext = context ?: return
			projectExternalNavigationProvider.openWithFlag(safeContext, filepath, true)
		}
		override fun onAddressQuery(term: String, coords: String, listener: (String?) -> Unit
		) {
			// The rename dialog; the new name goes to the file (term is its id).
			navigationProvider.showRenameDialog(term, coords) { name ->
				RenameFileAction(this@TicketDetailsFragment, term, listener as (Any?) -> Unit)(name.orEmpty())
			}
		}

		override fun onPhotoPicked(
			view: View, updateFun: (ArrayList<HashMap<String, Any?>?>) -> Unit
		) {
			val safeContext = context ?: return
			// The menu is rebuilt on every tap, and CallbackHandler gets updateFun so the chosen
			// item can update the field.
			popupMenu = PopupMenu(safeContext, view)
			popupMenu?.inflate(R.menu.photo_picker_menu)
			popupMenu?.setOnMenuItemClickListener(CallbackHandler(7, this@TicketDetailsFragment, updateFun))
			popupMenu?.show()
		}

		// The file reaches SnagActionRunner only through the confirmation message's action.
		override fun onFieldValueChanged(file: Map<String, Any?>) {
			navigationProvider.showConfirmMessage(
				"Are You sure want to download this file", SnagActionRunner(
					3, file, this@TicketDetailsFragment
				)
			)
		}
	}

	/**
	 * A static nested class that holds the fragment as owner; it uses the owner's
	 * navigationProvider, so that provider must be set before onResult is called.
	 */
	class DownloadListener(private val owner: TicketDetailsFragment) : FileDataCallback {
		override fun onResult(file: Map<String?, Any?>) {
			owner.navigationProvider.showConfirmMessage(
				"Are You sure want to download this file", FileOpenAction(
					owner, file as Map<String, Any?>, 1
				)
			)
		}

	}


	/**
	 * Shows the per-attachment menu with icons and end gravity; offline items hide the snag tab
	 * and markup entries.
	 */
	val menuListener: FormAdapter.FormPhotoFieldMoreClickListener = object : FormAdapter.FormPhotoFieldMoreClickListener {
		override fun onPhotoMoreClicked(anchor: View, item: Map<String, Any?>, isOffline: Boolean, updateFun: (Map<String, Map<String, Any?>>) -> Unit) {
			val safeContext = context ?: return
			popupMenu = PopupMenu(safeContext, anchor)
			popupMenu?.inflate(R.menu.file_actions)
			popupMenu?.menu?.findItem(R.id.action_snag_tab)?.setVisible(!isOffline)
			popupMenu?.menu?.findItem(R.id.mnu_markup)?.setVisible(!isOffline)
			// The popup is displayed by this helper, not by PopupMenu.show, because only the
			// helper can force icons to show.
			val menuHelper = MenuPopupHelper(
				safeContext, popupMenu?.menu as MenuBuilder, anchor
			)
			menuHelper.setForceShowIcon(true)
			menuHelper.setGravity(Gravity.END)
			menuHelper.show()
			popupMenu?.setOnMenuItemClickListener(
				AttachmentMenuHandler(
					this@TicketDetailsFragment, item, anchor, updateFun
				)
			)
		}
	}

	/**
	 * registerForActivityResult must run before the fragment is created, which is why both
	 * launchers are property initializers and not set up in setupViews.
	 */
	val fileChooserLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(), TaggedDispatcher(
			this, 21
		)::onActivityResult
	)
	val fileCaptureLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(
			this, 23
		)::onActivityResult
	)

	/**
	 * The view model receives description before query, which is the reverse of this method's
	 * parameter order, followed by a fixed true flag and the mapping, success and error handlers.
	 */
	fun uploadFile(file: File, query: String?, description: String?) {
		viewModel.uploadFile(
			file,
			description,
			true,
			query,
			MappingFunction(5),
			UploadLambda(this, 0),
			ErrorLambda(this, 0)
		)
	}
}
