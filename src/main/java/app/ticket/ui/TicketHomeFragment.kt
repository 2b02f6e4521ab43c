/*
 * Drives the ticket home screen. onCreate registers a fragment result listener. setupViews builds
 * the ticket list, the applied sort/filter grid and the search field, then observes the view
 * models' LiveData. The menu methods wire the sync and notification action views. The project view
 * model is shared with the host activity, while the ticket home view model belongs to this
 * fragment alone. Every observer here is bound to viewLifecycleOwner, so it ends with the view,
 * and the menu observers are removed and re-added on each prepare. Menu actions and the select
 * listeners go through navigationProvider, which must be assigned before any of them run.
 */
package app.ticket.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.callbacks.ActionListener
import app.callbacks.CallbackDispatcher
import app.callbacks.ClickDispatcher
import app.callbacks.SwitchCallback
import app.callbacks.ViewCallbackRouter
import app.callbacks3.CloseClickListener
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff.project.screens.ticket.TicketHomeViewModel
import data.contracts.UserPreferences
import app.ui.binding.EditorScreenBinding
import app.handoff.callbacks.DispatchingCallback
import app.handlers.ActionClickListener
import app.agenda.callbacks.KeyboardVisibilityListener
import app.media.ResourceProvider
import app.callbacks2.DeferredAction
import app.callbacks2.FragmentCallback
import app.callbacks2.FragmentResultRelay
import app.support.setTextChangeListener
import app.ui.about.ViewCallback

class TicketHomeFragment : BaseFragment<EditorScreenBinding>() {

    lateinit var mAdapter: TicketListAdapter
    lateinit var mFilterAdapter: AppliedSortFilterAdapter
    lateinit var ticketMenuHelper: UserPreferences
    var ticketSearchHelper: TicketDefinitionAdapter? = null
    lateinit var ticketSortHelper: FilteredViewAdapter
    lateinit var ticketDialogHelper: ResourceProvider
    /**
     * Never assigned in this class, so reading it before it is set throws
     * UninitializedPropertyAccessException; the menu actions and the definition and ticket select
     * listeners all read it.
     */
    internal lateinit var navigationProvider: ActionListener
    /**
     * The JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getProjectViewModel() below. activityViewModels returns the instance scoped to the host
     * activity, which its other fragments share.
     */
    @get:JvmName("projectViewModelValue") val projectViewModel: ProjectViewModel by activityViewModels()
    /**
     * Renamed for the same clash with getTicketHomeViewModel(). viewModels scopes this instance to
     * the fragment, so it survives configuration changes but not removal of the fragment.
     */
    @get:JvmName("ticketHomeViewModelValue") val ticketHomeViewModel: TicketHomeViewModel by viewModels()
    var isFirstLoad = false
    var isRefreshing = false
    var scrollPosition = 0

    /**
     * Inflates screen_ticket without attaching it to root, because the fragment adds the returned
     * view to its container itself.
     */
    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): EditorScreenBinding {
        val view = inflater.inflate(com.cytatec.handoff.R.layout.screen_ticket, root, false)
        return EditorScreenBinding.bind(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts the fragment into the platform options menu callbacks.
        setHasOptionsMenu(true)
        val resultKey = "NOTIFICATIONS"
        val resultRelay = FragmentResultRelay(2, this@TicketHomeFragment)
        // Registered in onCreate rather than with the view, so the listener outlives view
        // recreation. The KTX helper registers on the parent fragment manager and delivers
        // NOTIFICATIONS results only while this fragment is at least started.
        setFragmentResultListener(resultKey) { key, bundle -> resultRelay.invoke(key, bundle) }
    }

    /**
     * Relies on viewLifecycleOwner throughout, so it must run while the view exists;
     * viewLifecycleOwner throws when there is no view.
     */
    override fun setupViews() {
        projectViewModel.isRequestPending = true
        ticketHomeViewModel.initialize(false)
        binding!!.confirmButton.setOnClickListener(ActionClickListener(this@TicketHomeFragment, 11))
        binding!!.addButton.setOnClickListener(FilterClickListener(0, this@TicketHomeFragment))
        // mAdapter and mFilterAdapter are lateinit and get their values only here, so reading them
        // before setupViews has run throws.
        mAdapter = TicketListAdapter(TicketSelectListener(this@TicketHomeFragment))
        binding!!.listView.apply {
            adapter = mAdapter
            // The !! needs a layout manager already set on listView when this runs, or it throws;
            // the pagination listener is handed that same manager.
            addOnScrollListener(TicketPaginationListener(this@TicketHomeFragment, layoutManager!!))
        }
        mFilterAdapter = AppliedSortFilterAdapter(TicketHomeCallbacks(this@TicketHomeFragment))
        binding!!.gridView.apply {
            isNestedScrollingEnabled = false
            adapter = mFilterAdapter
        }
        val filteredViewsCallback = ViewStateCallbacks(this@TicketHomeFragment, 1)
        // Each observer is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed, and a recreated view registers a fresh set without duplicates.
        ticketHomeViewModel.filteredViewsLiveData.observe(viewLifecycleOwner) { filteredViewsCallback.invoke(it) }
        val observer = binding!!.rootLayout.viewTreeObserver
        // A global layout listener runs after every layout pass of the root, not just once.
        observer.addOnGlobalLayoutListener(KeyboardVisibilityListener(this@TicketHomeFragment, 2))
        val closeListener = CloseClickListener(this@TicketHomeFragment, 7)
        binding!!.titleText.setOnClickListener(closeListener)
        binding!!.searchInput.apply {
            setInputType(1)
            setImeOptions(3)
            setTextChangeListener(SearchCallbacks(1, this@TicketHomeFragment))
            // Inside apply, this is searchInput, so both listeners receive the field as well as
            // the fragment.
            onFocusChangeListener = SearchFocusListener(this, this@TicketHomeFragment)
            setOnEditorActionListener(SearchEditorActionListener(this, this@TicketHomeFragment))
        }
        val toolbarClickListener = FilterClickListener(1, this@TicketHomeFragment)
        binding!!.toolbarLayout.setOnClickListener(toolbarClickListener)
        val ticketsCallback = TicketListCallbacks(1, this@TicketHomeFragment)
        ticketHomeViewModel.ticketsLiveData.observe(viewLifecycleOwner) { ticketsCallback.invoke(it) }
        val uploadFileNameCallback = FilterCallbacks(2, this@TicketHomeFragment)
        // uploadFileName lives on the activity-shared view model, so a value posted through that
        // shared instance reaches this observer as well.
        projectViewModel.uploadFileName.observe(viewLifecycleOwner) { uploadFileNameCallback.invoke(it) }
        val openedTicketIdCallback = TicketClickCallbacks(1, this@TicketHomeFragment)
        ticketHomeViewModel.openedTicketIdLiveData.observe(viewLifecycleOwner) { openedTicketIdCallback.invoke(it) }
        val loadingCallback = ViewStateCallbacks(this@TicketHomeFragment, 0)
        ticketHomeViewModel.loadingLiveData.observe(viewLifecycleOwner) { loadingCallback.invoke(it) }
        val specialCaseCallback = FilterCallbacks(0, this@TicketHomeFragment)
        ticketHomeViewModel.specialCaseLiveData.observe(viewLifecycleOwner) { specialCaseCallback.invoke(it) }
        val selectedTicketCallback = TicketClickCallbacks(0, this@TicketHomeFragment)
        ticketHomeViewModel.selectedTicketLiveData.observe(viewLifecycleOwner) { selectedTicketCallback.invoke(it) }
        val searchProjectionCallback = SearchCallbacks(0, this@TicketHomeFragment)
        ticketHomeViewModel.searchProjectionLiveData.observe(viewLifecycleOwner) { searchProjectionCallback.invoke(it) }
        val appliedSortFiltersCallback = DispatchingCallback(this@TicketHomeFragment, 16)
        ticketHomeViewModel.appliedSortFiltersLiveData.observe(viewLifecycleOwner) { appliedSortFiltersCallback.invoke(it) }
        val progressCallback = CallbackDispatcher(this@TicketHomeFragment, 14)
        ticketHomeViewModel.progressLiveData.observe(viewLifecycleOwner) { progressCallback.invoke(it) }
        val refreshCallback = TicketListCallbacks(0, this@TicketHomeFragment)
        ticketHomeViewModel.refreshLiveData.observe(viewLifecycleOwner) { refreshCallback.invoke(it) }
        val errorMessageCallback = ViewStateCallbacks(this@TicketHomeFragment, 2)
        ticketHomeViewModel.errorMessageLiveData.observe(viewLifecycleOwner) { errorMessageCallback.invoke(it) }
        // Opens the ticket passed in when the screen is launched from a notification.
        val notificationsUri = arguments?.getString("notify_ticket_id")
        // The id is removed once used, so a recreated view does not open the same ticket again.
        if (notificationsUri != null) {
            arguments?.remove("notify_ticket_id")
            ticketHomeViewModel.openNotification(notificationsUri)
        }
    }

    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items already in the menu, so creating it again does not stack a
        // second copy of menu_toolbar.
        menu.clear()
        inflater.inflate(com.cytatec.handoff.R.menu.menu_toolbar, menu)
        super.createOptionsMenu(menu, inflater)
    }

    /**
     * Runs again whenever the menu is invalidated, for example from refreshToolbar, so observers
     * are removed before being re-added. removeObservers drops every observer this view lifecycle
     * holds on that LiveData.
     */
    override fun prepareOptionsMenu(menu: Menu) {
        val syncItem = menu.findItem(com.cytatec.handoff.R.id.actionSync)
        if (syncItem != null) {
            syncItem.isVisible = true
            val actionView = syncItem.actionView
            if (actionView != null) {
                // Both removals happen before either LiveData is observed again. replicationStatus
                // gets two observers below, one for the icon and one for the status text, and
                // moving a removal after either of them would drop it.
                projectViewModel.replicationStatus.removeObservers(viewLifecycleOwner)
                projectViewModel.attachmentCount.removeObservers(viewLifecycleOwner)
                val syncIcon = actionView.findViewById<ImageView>(com.cytatec.handoff.R.id.ivSyncIcon)
                if (syncIcon != null)
                    ViewCallback(syncIcon, 14).let { callback -> projectViewModel.replicationStatus.observe(viewLifecycleOwner) { callback.invoke(it) } }
            }
            val statusActionView = syncItem.actionView
            if (statusActionView != null) {
                val syncStatus = statusActionView.findViewById<TextView>(com.cytatec.handoff.R.id.tvSyncStatus)
                if (syncStatus != null) {
                    projectViewModel.attachmentCount.observe(viewLifecycleOwner, SwitchCallback(4, this@TicketHomeFragment, syncStatus))
                    projectViewModel.replicationStatus.observe(viewLifecycleOwner, ViewCallbackRouter(4, this@TicketHomeFragment, syncStatus))
                }
            }
            val clickActionView = syncItem.actionView
            if (clickActionView != null) {
                // Clicks on a custom action view do not reach the menu's item selection on their
                // own, so this listener is given the menu item itself.
                clickActionView.setOnClickListener(ClickDispatcher(3, this@TicketHomeFragment, syncItem))
            }
        }
        val notificationItem = menu.findItem(com.cytatec.handoff.R.id.actionNotification)
        if (notificationItem != null) {
            notificationItem.isVisible = true
            val badgeActionView = notificationItem.actionView
            if (badgeActionView != null) {
                val badgeCount = badgeActionView.findViewById<TextView>(com.cytatec.handoff.R.id.tvBadgeCount)
                if (badgeCount != null) {
                    // Follows the sync item's pattern: stale observers from an earlier prepare are
                    // removed, the badge is filled from the current value at once, and a new
                    // observer keeps it up to date.
                    projectViewModel.unreadNotifications.removeObservers(viewLifecycleOwner)
                    badgeCount.text = projectViewModel.unreadNotifications.value.toString()
                    projectViewModel.unreadNotifications.observe(viewLifecycleOwner, DispatchingCallback(badgeCount, 17))
                }
            }
            val notificationActionView = notificationItem.actionView
            if (notificationActionView != null) {
                notificationActionView.setOnClickListener(ClickDispatcher(3, this@TicketHomeFragment, notificationItem))
            }
        }
    }

    override fun optionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            com.cytatec.handoff.R.id.actionSync -> {
                // As the agenda's sync item: the sync dialog, then the pending refresh or the
                // milestone sync.
                if (projectViewModel.isMonitoring)
                    navigationProvider.showProjectSyncDialog { DeferredAction(this@TicketHomeFragment, 3)() }
                else if (projectViewModel.isSyncEnabled)
                    navigationProvider.showProjectSyncDialog {
                        // Cleared before milestoneEvent() is called, so that call sees it as
                        // false.
                        projectViewModel.isTaskMilestoneEvent = false
                        projectViewModel.milestoneEvent()
                    }
                else
                    navigationProvider.navigate(FragmentCallback(this@TicketHomeFragment, 4))
            }
            com.cytatec.handoff.R.id.actionNotification -> {
                ActionListener.ActionDefaults.hideDefault(navigationProvider)
            }
        }
        // Returns false for every item, handled or not, so a selection is never reported as
        // consumed.
        return false
    }

    /**
     * Invalidating the menu causes it to be prepared again, which re-binds the sync and badge
     * observers. The current query and lastQuery are then saved with ScreenType.MATERIAL.
     * requireActivity throws if the fragment is not attached.
     */
    override fun refreshToolbar() {
        requireActivity().invalidateOptionsMenu()
        val model = ticketHomeViewModel
        val info = ToolbarInfo(model.query, model.lastQuery, ScreenType.MATERIAL)
        model.projectRepository.saveToolbarInfo(info)
    }

    /**
     * These accessors let the definition and ticket select listeners reach navigation and the view
     * models.
     */
    fun getNavigationProvider(): ActionListener = navigationProvider

    fun getProjectViewModel(): ProjectViewModel = projectViewModel

    fun getTicketHomeViewModel(): TicketHomeViewModel = ticketHomeViewModel
}
