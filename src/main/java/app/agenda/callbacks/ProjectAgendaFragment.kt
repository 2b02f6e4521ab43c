/*
 * Drives the project's tab-pager screen, in agenda mode or not depending on the FOR_AGENDA
 * argument. onCreate registers fragment-result listeners, and onFragmentViewReady wires the search
 * box, keyboard-driven toolbar hiding, the agenda view model's LiveData and the filter-chip
 * adapter. prepareOptionsMenu binds the toolbar action views to LiveData, and onMenuAction
 * dispatches taps on those items. State is shared through agendaViewModel, scoped to this
 * fragment, and projectViewModel, scoped to the host activity. filterAdapter stays null until the
 * end of onFragmentViewReady, so chip updates are skipped before then.
 */
package app.agenda.callbacks

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.budiyev.android.circularprogressbar.CircularProgressBar
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.ticket.AppliedFilter
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel
import app.base.BaseViewModel
import app.callbacks.ActionListener
import app.callbacks.BranchCallback
import app.callbacks.SwitchCallback
import app.callbacks2.ActivityFragmentListener
import androidx.lifecycle.Observer
import app.callbacks3.ActionClickListener
import app.callbacks3.DispatchClickListener
import app.media.ResourceProvider
import app.jallalio.ui.SnagActionRunner
import app.support.hideKeyboard
import app.support.setTextChangeListener
import app.ticket.ui.AppliedSortFilterAdapter
import app.ui.about.ViewCallback
import app.ui.binding.TabPagerBinding
import app.aws.AwsUtils
import data.contracts.SyncGate
import javax.inject.Inject

class ProjectAgendaFragment : BaseToolbarFragment<TabPagerBinding>() {

    var helper: AgendaPagerAdapter? = null
    /**
     * Assigned only at the end of onFragmentViewReady; the appliedFiltersLiveData observer reaches
     * it through a null-safe call.
     */
    var filterAdapter: AppliedSortFilterAdapter? = null
    /**
     * Holds the observer that the last prepareOptionsMenu attached to isLoadingLiveData, so the
     * next preparation can detach exactly that one.
     */
    private var loadingObserver: Observer<Boolean>? = null

    /**
     * Field-injected, and lateinit, so reading any of these four before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigationProvider: ActionListener
    @Inject
    lateinit var resourceProvider: ResourceProvider
    @Inject
    lateinit var awsUtils: AwsUtils
    @Inject
    lateinit var tutorialPref: SyncGate

    val agendaViewModel: ProjectAgendaViewModel by viewModels()
    /**
     * Activity-scoped, so flags set here, such as isRequestPending, are visible to other fragments
     * of the same activity.
     */
    val projectViewModel: ProjectViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, no result listener is registered and menu visibility is left
        // unchanged.
        arguments?.run {
            // getBoolean returns false when the key is absent.
            val agendaScreen = getBoolean("FOR_AGENDA")

            // Listen to changes from other fragments.
            setFragmentResultListener("CHECKLIST", FragmentResultListener2(this@ProjectAgendaFragment, 0))
            // Each key gets a callback object built from this fragment and an index; one class
            // serves different keys through different indexes, e.g. FragmentResultRouter 0 here
            // and 1 for LAUNCH_UNIT_SELECTION.
            setFragmentResultListener("JALLALIO", FragmentResultRouter(this@ProjectAgendaFragment, 0))
            // The lambda builds a new ActivityFragmentListener for every result delivered.
            setFragmentResultListener("START_ACTIVITY") { key, bundle -> ActivityFragmentListener(this@ProjectAgendaFragment, 1)(key, bundle) }
            setFragmentResultListener("CREATE_ACTIVITY", ResultReloadHandler(this@ProjectAgendaFragment, 0))
            setFragmentResultListener("GROUPED_ACTIVITY_DETAILS", MultiActionHandler(this@ProjectAgendaFragment, 0))
            setFragmentResultListener("NOTIFICATIONS") { key, bundle -> ActivityFragmentListener(this@ProjectAgendaFragment, 1)(key, bundle) }
            setFragmentResultListener("TUTORIAL", FragmentResultListener2(this@ProjectAgendaFragment, 1))
            setFragmentResultListener("LAUNCH_UNIT_SELECTION", FragmentResultRouter(this@ProjectAgendaFragment, 1))
            // The activity details' child results (form, snag, checklist) come on as REQUEST_KEY with the activity id: its tab reloads it, as after JALLALIO.
            setFragmentResultListener("REQUEST_KEY") { _, bundle -> FragmentResultRouter(this@ProjectAgendaFragment, 0)("JALLALIO", bundle) }

            // Outside agenda mode the fragment contributes no options menu.
            setMenuVisibility(agendaScreen)
        }

    }

    override fun onPause() {
        // Clearing focus before pausing makes the focus listener set the search text back to
        // charcoal.
        binding.searchEdit.clearFocus()
        super.onPause()
    }

    /**
     * attachToRoot is false because the fragment machinery adds the view to the container itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = TabPagerBinding.inflate(inflater, container, false)

    override fun onFragmentViewReady() {

        projectViewModel.isRequestPending = true

        // Read again rather than stored: false when arguments or the key are missing.
        val isAgendaScreen = arguments?.getBoolean("FOR_AGENDA") ?: false
        agendaViewModel.switchScreenMode(isAgendaScreen)

        // Only the non-agenda mode gets the main background colour; agenda mode keeps the layout's
        // own.
        if (!isAgendaScreen) {
            val color = resourceProvider.getColor(R.color.color_main_bg)
            binding.root.setBackgroundColor(color)
        }

        arguments?.run {
            // Runs only when a notification activity id was passed; the unit name may be null.
            getString("notify_activity_id")?.let { id ->
                val unitName = getString("notify_unit_name")
                agendaViewModel.getTasksUponNotification(id, unitName)
            }
        }

        // Now that the task retrieval has been initiated by view model, remove the arguments associated with pulling up task details from notification.
        arguments?.remove("notify_activity_id")
        // Fragment arguments outlive the view, so without these removals a recreated view would
        // request the notified task again.
        arguments?.remove("notify_unit_name")
        // Removed along with the others even though this fragment never reads it.
        arguments?.remove("notify_activity_complete")

        // Runs on every layout pass: the toolbar is hidden while the keyboard is up, and closing
        // the keyboard clears the search focus, which also recolours the text.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val isVisible = BaseViewModel.isKeyboardVisible(binding.root)
            showHideActionBar(!isVisible)

            if (isVisible) {
                binding.searchEdit.isCursorVisible = true
            } else {
                binding.searchEdit.isCursorVisible = false
                binding.searchEdit.clearFocus()
            }
        }
        // Tapping the content area outside the search box dismisses the keyboard.
        binding.contentLayout.setOnClickListener { activity?.hideKeyboard() }
        binding.titleText.setOnClickListener { agendaViewModel.handleAppbarClick() }
        // Posted: until the screen it replaces has gone, its own fab id is found first.
        binding.root.post { activity?.findViewById<android.view.View>(R.id.fab)?.setOnClickListener(app.callbacks3.CloseClickListener(this, 1)) }

        binding.searchEdit.run {
            // Single-line text with a search action key, which the editor-action listener below
            // handles.
            inputType = InputType.TYPE_CLASS_TEXT
            imeOptions = EditorInfo.IME_ACTION_SEARCH

            // Every text change is passed to the view model as the new query.
            setTextChangeListener { agendaViewModel.fireQueryChange(it) }
            setOnFocusChangeListener { _, hasFocus ->
                binding.searchEdit.run { if (hasFocus) {
                    setTextColor(Color.WHITE)
                } else {
                    setTextColor(resourceProvider.getColor(R.color.charcoal))
                } }

            }

            // Returns false in all cases, so the action is reported unhandled and default editor
            // handling still runs.
            setOnEditorActionListener { view, actionId, _ -> if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                view.clearFocus()
                activity?.hideKeyboard()
            }; false }
        }

        // Setting up observers for all the livedata in view model that need to be observed.
        agendaViewModel.towersLiveData.observe(viewLifecycleOwner, FunctionObserver(TowerListObserver(this, 0)))
        // In this block no class-and-index pair is used twice; for example, TowerListObserver
        // takes 0 for towers, 2 for activityLiveData2 and 1 for refreshLiveData.
        agendaViewModel.summaryLiveData.observe(viewLifecycleOwner, FunctionObserver(ActivityStartCallback(this, 1)))
        agendaViewModel.titleLiveData.observe(viewLifecycleOwner, FunctionObserver(InspectionCallback(this, 1)))
        agendaViewModel.searchProjectionLiveData.observe(viewLifecycleOwner, FunctionObserver(AssignmentCallback(this, 1)))
        agendaViewModel.appliedFiltersLiveData.observe(viewLifecycleOwner) { filters ->
            // The chips show the assign-to-me switch, the sort and each applied filter value.
            filterAdapter?.let { it.items = filters; it.notifyDataSetChanged() }
        }
        agendaViewModel.firstSortLiveData.observe(viewLifecycleOwner, FunctionObserver(AgendaUpdateCallback(this, 1)))
        agendaViewModel.secondSortLiveData.observe(viewLifecycleOwner, FunctionObserver(ScreenCallback(this, 2)))
        agendaViewModel.activityLiveData2.observe(viewLifecycleOwner, FunctionObserver(TowerListObserver(this, 2)))
        agendaViewModel.activityLiveData.observe(viewLifecycleOwner, FunctionObserver(InspectionCallback(this, 2)))
        agendaViewModel.activityLiveData3.observe(viewLifecycleOwner, FunctionObserver(AssignmentCallback(this, 2)))
        agendaViewModel.activityLiveData4.observe(viewLifecycleOwner, FunctionObserver(ActivityStartCallback(this, 0)))
        agendaViewModel.activityLiveData5.observe(viewLifecycleOwner, FunctionObserver(InspectionCallback(this, 0)))
        agendaViewModel.errorLiveData.observe(viewLifecycleOwner, FunctionObserver(AssignmentCallback(this, 0)))
        agendaViewModel.navigationLiveData.observe(viewLifecycleOwner, FunctionObserver(AgendaUpdateCallback(this, 0)))
        agendaViewModel.queryLiveData.observe(viewLifecycleOwner, FunctionObserver(ScreenCallback(this, 1)))
        agendaViewModel.refreshLiveData.observe(viewLifecycleOwner, FunctionObserver(TowerListObserver(this, 1)))


        filterAdapter = AppliedSortFilterAdapter(object : AppliedSortFilterAdapter.Listener {
            override fun onSortClicked() {
                agendaViewModel.logScreenEvent("CLICK_SORT_BY")
                // The chosen sort is handed to AgendaUpdateCallback with index 3, an index not
                // used by any observer here.
                navigationProvider.openSortOptions(agendaViewModel.assignedToMe, agendaViewModel.sortOptions) { sort -> AgendaUpdateCallback(this@ProjectAgendaFragment, 3)(sort) }
            }

            override fun onAssignToMeChanged(isChecked: Boolean) {
                // The branches differ only in the boolean passed, so showDefault receives
                // isChecked.
                if (isChecked) { ActionListener.ActionDefaults.showDefault(navigationProvider, true, null, null) }
                else { ActionListener.ActionDefaults.showDefault(navigationProvider, false, null, null) }
            }

            override fun onFilterClicked(filter: AppliedFilter) {
                // Matches a map key by its keyTitle against the chip title; if none matches, the
                // map is untouched but applyFilters still runs below.
                val key = agendaViewModel.appliedFilterMap.keys.firstOrNull { filter.title == it.keyTitle }
                key?.let {
                    agendaViewModel.appliedFilterMap[it]?.let { value ->
                        if (value.size > 1)
                            agendaViewModel.appliedFilterMap[it].run {
                                // Works on a copy and writes it back; only the first value whose
                                // title matches is removed.
                                val listFromMap = this?.toMutableList() ?: mutableListOf()
                                listFromMap.firstOrNull { value -> filter.subTitle == value.title }?.let { value -> listFromMap.remove(value) }
                                agendaViewModel.appliedFilterMap[it] = listFromMap
                            }
                        else agendaViewModel.appliedFilterMap.remove(it, value)
                    }
                }
                val filterMap = agendaViewModel.appliedFilterMap // hydrating filters being applied for fetch requests
                agendaViewModel.applyFilters(filterMap)
            }

        }).also {
            binding.recyclerView.apply {
                // Nested scrolling is off, so the chip row does not pass its scroll to parent
                // scrolling views.
                setNestedScrollingEnabled(false)
                adapter = it
            }
        }

    }

    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated menu creation from stacking duplicate items.
        menu.clear()
        inflater.inflate(R.menu.menu_costar_chat_player, menu)
        super.createOptionsMenu(menu, inflater)
    }

    override fun prepareOptionsMenu(menu: Menu) {
        // All four action items show only in assigned-to-me mode; otherwise every one is hidden.
        if (agendaViewModel.assignedToMe) {

            menu.findItem(R.id.sync)?.let {
                it.isVisible = true
                it.actionView?.findViewById<ImageView>(R.id.action_action_sync)?.let { syncView ->
                    projectViewModel.replicationStatus.removeObservers(viewLifecycleOwner)
                    projectViewModel.tutorialRequested.removeObservers(viewLifecycleOwner)
                    projectViewModel.replicationStatus.observe(viewLifecycleOwner, FunctionObserver(ViewCallback(syncView, 14)))
                    projectViewModel.tutorialRequested.observe(viewLifecycleOwner, FunctionObserver(AgendaUpdateCallback(this, 2)))
                }

                it.actionView?.findViewById<TextView>(R.id.textView_counter)?.let { textView ->
                    projectViewModel.unreadCount.removeObservers(viewLifecycleOwner)
                    projectViewModel.unreadCount.observe(viewLifecycleOwner, DetailsCallbackHandler(0, this, textView))
                    // A second replicationStatus observer is added here, after the removal above,
                    // so it exists alongside the one attached for the sync view.
                    projectViewModel.replicationStatus.observe(viewLifecycleOwner, SwitchCallback(1, this, textView))
                }

                it.actionView?.setOnClickListener(MenuItemClickListener(this, it, 1))
            }

            menu.findItem(R.id.notifications)?.let {
                it.isVisible = true

                it.actionView?.findViewById<TextView>(R.id.textView_notifications_counter)?.let { textView ->
                    textView.text = projectViewModel.unreadNotifications.value.toString()
                    projectViewModel.unreadNotifications.removeObservers(viewLifecycleOwner)
                    projectViewModel.unreadNotifications.observe(viewLifecycleOwner, FunctionObserver(ViewCallback(textView, 1)))
                }

                it.actionView?.setOnClickListener(DispatchClickListener(1, this, it))
            }


            menu.findItem(R.id.fav_action)?.let { item ->
                item.isVisible = false

                item.actionView?.findViewById<CircularProgressBar>(R.id.progress_bar)?.let { bar ->
                    projectViewModel.networkConnected.removeObservers(viewLifecycleOwner)
                    awsUtils.getUploadProgress().removeObservers(viewLifecycleOwner)
                    projectViewModel.networkConnected.observe(viewLifecycleOwner, FunctionObserver(ActionClickHandler(bar, item, this, 0)))
                    awsUtils.getUploadProgress().observe(viewLifecycleOwner, BranchCallback(1, this, bar))
                }

                item.actionView?.setOnClickListener(ActionClickListener(2, this, item))
            }

            menu.findItem(R.id.drop_down_menu)?.let {
                // Only the previous menu observer is removed: TowerListObserver observes this too.
                loadingObserver?.let { old -> agendaViewModel.isLoadingLiveData.removeObserver(old) }
                // The drop-down item is visible exactly while the LiveData holds true.
                val observer = Observer<Boolean> { loaded -> it.isVisible = loaded }
                loadingObserver = observer
                agendaViewModel.isLoadingLiveData.observe(viewLifecycleOwner, observer)

                // Uses index 0, while the sync action view uses MenuItemClickListener index 1.
                it.actionView?.setOnClickListener(MenuItemClickListener(this, it, 0))
            }

        }
        else {
            menu.findItem(R.id.sync)?.isVisible = false
            menu.findItem(R.id.notifications)?.isVisible = false
            menu.findItem(R.id.fav_action)?.isVisible = false
            menu.findItem(R.id.drop_down_menu)?.isVisible = false

        }
    }

    override fun onMenuAction(menuItem: MenuItem): Boolean {
        // Every path returns false, so no menu tap is reported as consumed.
        when(menuItem.itemId) {
            R.id.sync -> {
                agendaViewModel.logScreenEvent("CLICK_SYNC")
                // Checked in order: monitoring wins over sync-enabled, and only when neither holds
                // is the countdown dialog shown.
                if (projectViewModel.isMonitoring)
                    navigationProvider.showProjectSyncDialog { DeferredAction(this, 0)() }
                else if (projectViewModel.isSyncEnabled)
                    // This DeferredAction is the app.callbacks2 class, not the same-named class
                    // used in the branch above.
                    navigationProvider.showProjectSyncDialog { app.callbacks2.DeferredAction(this, 1)() }
                else
                    navigationProvider.showCountdownDialog { ResultProvider(this, 0)() }

                return false
            }

            R.id.notifications -> {
                agendaViewModel.logScreenEvent("CLICK_BELL_NOTIFICATION")
                ActionListener.ActionDefaults.openNotifications(navigationProvider)
                return false
            }

            R.id.fav_action -> {
                agendaViewModel.logScreenEvent("CLICK_PHOTO_PROGRESS")
                navigationProvider.openPhotoProgress()
                return false
            }

            R.id.drop_down_menu -> {
                // Each tap replaces all earlier sortNamesLiveData observers with a fresh
                // ScreenCallback 0; control then falls through to the final return.
                agendaViewModel.sortNamesLiveData.removeObservers(viewLifecycleOwner)
                agendaViewModel.sortNamesLiveData.observe(viewLifecycleOwner, FunctionObserver(ScreenCallback(this, 0)))
            }
        }
        return false
    }

    override fun refreshToolbar() {
        // Built from the view model's current title and screen type plus the stored project name,
        // then published through the repository.
        val info = ToolbarInfo(agendaViewModel.screenTitle, agendaViewModel.handoffPref.getProjectName(), agendaViewModel.screenType)
        agendaViewModel.projectRepository.setToolbarInfo(info)
        // Rebuilding the menu runs createOptionsMenu and prepareOptionsMenu again, which rebinds
        // every action-view observer.
        activity?.invalidateOptionsMenu()
    }

    /** Observes a LiveData through one of the agenda's callback objects. */
    class FunctionObserver(private val function: (Any?) -> Any?) : Observer<Any?> {
        /**
         * The callback's return value is discarded.
         */
        override fun onChanged(value: Any?) {
            function(value)
        }
    }

    fun showTutorial() {
        // Called before the activity check, so it runs even when the fragment is detached and no
        // prompt appears.
        tutorialPref.resumeSync()
        activity?.let { activity ->
            val title = resources.getString(R.string.handoff_tools)
            val description = resources.getString(R.string.tutorial_home_screen_info)
            val target = SnagActionRunner(1, this, activity)
            // The prompt is anchored to contentLayout; requireContext cannot throw here because
            // the activity is known to be non-null.
            ActionListener.ActionDefaults.showAnchoredDefault(navigationProvider, requireContext(), binding.contentLayout, title, false, description, 1, { target() }, ObserverCallback(0))
        }
    }

}
