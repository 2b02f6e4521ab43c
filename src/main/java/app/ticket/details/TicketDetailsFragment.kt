/*
 * Shows one ticket's editable details and connects the screen's widgets to a fragment-scoped
 * TicketDetailsViewModel and an activity-scoped ProjectViewModel. setupViews loads the ticket
 * named by the "ticketId" argument, then hooks up the title field, the buttons, a rich-text editor
 * with gallery and camera plugin buttons, and observers for the view models' live data. Most
 * listeners and observers are small handler objects built from this fragment and an integer kind,
 * and they call back into the fragment's public fields. Camera and gallery actions first set
 * withStorage and request permissions, and uploads go through the view model with progress and
 * error handlers.
 */
package app.ticket.details

import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.toolbar.ToolbarAction
import org.wordpress.aztec.toolbar.ToolbarItems
import app.ui.binding.TicketDetailsBinding
import app.callbacks.NavigationProvider
import app.callbacks.NavigationHelper as Navigator
import app.media.ImageStore as ResourceHelper
import app.media.ResourceProvider
import data.contracts.UserPreferences as HandoffPref
import app.callbacks2.DispatchClickListener
import app.launch.ActivityResultRouter
import app.callbacks2.ClickRouter
import app.tickets.history.GalleryToolbarButton
import app.tickets.history.CameraToolbarButton
import java.io.File

@AndroidEntryPoint
class TicketDetailsFragment : ItemInflater<TicketDetailsBinding>() {

    /**
     * Created by viewModels(), so it lives as long as this fragment, while projectViewModel below
     * is shared with everything else in the same activity.
     */
    val ticketDetailsViewModel: TicketDetailsViewModel by viewModels()
    /** The name the watch popup's listener (app.config.MultiActionListener) reads. */
    val viewModel get() = ticketDetailsViewModel
    val projectViewModel: ProjectViewModel by activityViewModels()

    var popupMenu: PopupMenu? = null
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    val dismissCallback = app.dispatch2.DispatchRunnable(this, 16)

    /** True until the ticket's title is first written (FieldStateHandler); edits before that are not saved. */
    var initialized = true
    var withStorage = true
    /**
     * Both launchers are registered as the fragment is constructed, because
     * registerForActivityResult has to be called before the fragment reaches the created state.
     * Results are routed into the dispatch objects rather than handled here.
     */
    val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultRouter(this, 19))
    private var pendingTicketId: String? = null
    val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), app.bridge.DispatchingListener(this, 18)::onActivityResult)

    var progressDialog: ProgressDialog? = null

    /**
     * attachToParent is false: the container only supplies layout params, and the fragment
     * framework adds the root view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        TicketDetailsBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the options-menu items this fragment contributes appear in the host's menu.
        setMenuVisibility(true)
    }


    /**
     * Hilt fills these lateinit fields when the fragment attaches, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigationProvider: NavigationProvider


    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var handoffPref: HandoffPref

    @Inject
    lateinit var resourceHelper: ResourceHelper

    @Inject
    lateinit var resourceProvider: ResourceProvider

    private var withCamera = false

    /**
     * Not assigned here; reading it before some other code assigns it throws.
     */
    lateinit var pagerAdapter: TicketPagerAdapter

    /** The photo file the camera writes (FieldStateHandler). */
    var mediaPath = ""

    /**
     * Both entry points request the same permissions. They differ only in the value left in
     * withStorage (true: the document picker, false: the camera).
     */
    fun requestCameraOnly() {
        withStorage = false
        requestCameraPermissions()
    }

    fun requestCameraAndStorage() {
        withStorage = true
        requestCameraPermissions()
    }

    // Storage permissions are only requested below Android 11
    private fun requestCameraPermissions() {
        // API 30 is Android 11. On API 29, for example, all three permission strings are passed in
        // one request.
        if (Build.VERSION.SDK_INT >= 30) {
            checkPermissions(arrayOf("android.permission.CAMERA"))
        } else {
            checkPermissions(
                arrayOf(
                    "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            )
        }
    }

    fun uploadFile(file: File, fieldName: String?) {
        // ErrorDialogHandler kind 1 also observes errorMessageLive in setupViews, so an upload's
        // error callback and the view model's error messages reach the same kind of handler.
        ticketDetailsViewModel.uploadFile(
            file,
            false,
            fieldName,
            null,
            UploadProgressHandler(this, 1),
            ErrorDialogHandler(this, 1)
        )
    }

    override fun setupViews() {
        // The window pans instead of resizing, so a focused field stays in view, and the keyboard
        // stays hidden when the screen opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Nothing is loaded when there are no arguments or no "ticketId" entry, and the observers
        // below then stay idle.
        arguments?.also { bundle ->
            (bundle.getString("ticketId"))?.also { id ->
                ticketDetailsViewModel.getData(id)
            }

        }
        binding.titleInputLayout.editText?.addTextChangedListener(SearchTextWatcher(this)) // the title, which DispatchRunnable 16 saves
        binding.fab.setOnClickListener(DispatchClickListener(this, 13))
        // Every observer here is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and not added twice when the view is rebuilt.
        screenEvent.observe(viewLifecycleOwner, Observer(FieldStateHandler(this, 2)))
        binding.actionButton.setOnClickListener(ClickRouter(this, 12))
        // The PLUGINS slot is where the gallery and camera buttons added below appear.
        binding.formattingToolbar.setToolbarItems(
            ToolbarItems.BasicLayout(
                ToolbarAction.UNORDERED_LIST,
                ToolbarAction.BOLD,
                ToolbarAction.ITALIC,
                ToolbarAction.UNDERLINE,
                ToolbarAction.STRIKETHROUGH,
                ToolbarAction.LINK,
                ToolbarItems.PLUGINS
            )
        )
        // The editor is only set up while the fragment has a context.
        context?.also {
            // Inside with, this is the formatting toolbar, so the fragment has to be named with
            // its label.
            with(binding.formattingToolbar) {
                val galToolbarButton = GalleryToolbarButton(this)
                galToolbarButton.clickListener = ToggleResetClickListener(this@TicketDetailsFragment)
                val cameraToolbarButton = CameraToolbarButton(this)
                cameraToolbarButton.clickListener = ToggleDismissClickListener(this@TicketDetailsFragment)
                // Binds the editor, this toolbar and a toolbar click listener, and the plugins are
                // then added to that same instance.
                Aztec.with(binding.aztec, this, PopupMenuAction(this@TicketDetailsFragment))
                    .addPlugin(galToolbarButton)
                    .addPlugin(cameraToolbarButton)
            }

        }
        // The view model's live data under the names it keeps; the handlers' kinds say which
        // payload each one takes.
        projectViewModel.uploadFileName.observe(viewLifecycleOwner, Observer(TabsAndOptionsHandler(this, 3)))
        ticketDetailsViewModel.messageLive.observe(viewLifecycleOwner, Observer(UploadProgressHandler(this, 0)))
        ticketDetailsViewModel.progressDoneLive.observe(viewLifecycleOwner, Observer(ErrorDialogHandler(this, 0)))
        ticketDetailsViewModel.errorMessageLive.observe(viewLifecycleOwner, Observer(ErrorDialogHandler(this, 1)))
        ticketDetailsViewModel.fieldNamesLive.observe(viewLifecycleOwner, Observer(TabsAndOptionsHandler(this, 0)))
        binding.tabLayout.addOnTabSelectedListener(TabSelectionHandler(this))
        // FieldStateHandler takes kind 2 for screenEvent, 1 here, 3 for fieldFlagLive and 0 for
        // fieldBooleanLive, so one class handles four sources.
        ticketDetailsViewModel.fieldValidationLive.observe(viewLifecycleOwner, Observer(FieldStateHandler(this, 1)))
        ticketDetailsViewModel.fieldValueLive.observe(viewLifecycleOwner, Observer(FieldBindingHandler(this, 1)))
        ticketDetailsViewModel.fieldErrorLive.observe(viewLifecycleOwner, Observer(FieldVisibilityHandler(this, 1)))
        ticketDetailsViewModel.fieldFlagLive.observe(viewLifecycleOwner, Observer(FieldStateHandler(this, 3)))
        ticketDetailsViewModel.listResultLive.observe(viewLifecycleOwner, Observer(FieldBindingHandler(this, 3)))
        ticketDetailsViewModel.fieldBooleanLive.observe(viewLifecycleOwner, Observer(FieldStateHandler(this, 0)))
    }

    override fun createOptionsMenu(
        menu: Menu, inflater: MenuInflater
    ) {
        // Clearing first keeps repeated menu creation from stacking duplicate items, but it also
        // drops any items already in the menu.
        menu.clear()
        inflater.inflate(R.menu.ticket_settings_menu, menu)
        super.createOptionsMenu(menu, inflater)
    }


    override fun prepareOptionsMenu(menu: Menu) {
        // findItem returns null when the item is missing, and the whole block is then skipped.
        menu.findItem(R.id.action_ticket_menu)?.apply {
            isVisible = true
            // With no action view, the result is null and the icon updates below do nothing.
            val view = actionView?.let { it.findViewById<View>(R.id.action_notification_image) as ImageView }
            // When watchers is null, the icon keeps whatever image it already had. It is filled
            // only when the list contains userId.
            ticketDetailsViewModel.ticket?.watchers?.also { watchers ->
                if (watchers.contains(handoffPref.userId)) {
                    view?.setImageResource(R.drawable.ic_watch_filled)
                } else {
                    view?.setImageResource(R.drawable.ic_watch)
                }
            }
            // A custom action view takes its own clicks instead of going through
            // optionsItemSelected. Inside apply, this is the MenuItem, which is passed to the
            // dispatcher along with the fragment. The listener is set again on every prepare.
            actionView?.setOnClickListener(app.checklist.ClickDispatcher(5, this@TicketDetailsFragment, this))
        }

    }

    override fun optionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_ticket_menu) {
            context?.also { ctx ->
                val ppm = androidx.appcompat.widget.PopupMenu(
                    ContextThemeWrapper(ctx, R.style.CustomPopupMenu), binding.popupAnchor, Gravity.END
                )
                ppm.menuInflater.inflate(R.menu.project_list_menu, ppm.menu)
                // The helper displays ppm's own MenuBuilder with icons forced on. Clicks still go
                // through ppm's callback, which reads the listener set below when a click happens.
                val helper = MenuPopupHelper(ctx, ppm.menu as MenuBuilder, binding.popupAnchor)
                helper.setForceShowIcon(true)
                helper.setGravity(Gravity.END)
                helper.show()
                ppm.setOnMenuItemClickListener(app.config.MultiActionListener(item, this))
            }
        }
        // false is returned even for the handled item, so the selection is not reported as
        // consumed.
        return false
    }

    override fun updateToolbar() {
        // The toolbar state goes through the view model's repository, keyed by the current
        // ticketKey, and is not applied to any view here.
        ticketDetailsViewModel.projectRepository.saveToolbarInfo(
            ToolbarInfo(ticketDetailsViewModel.ticketKey, "", ScreenType.MODULE_FORM, false)
        )


    }

}
