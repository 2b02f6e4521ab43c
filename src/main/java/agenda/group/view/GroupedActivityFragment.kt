/*
 * A grouped activity screen: a tab pager with one tab per group name, count and subtitle texts,
 * and an action button, all driven by ProjectGroupedActivityViewModel. onCreate registers the
 * child result listeners, inflateBinding builds TabPagerButtonBinding by hand, and
 * observeViewModel wires each LiveData to a small handler object before it loads data.
 * observeViewModel copies the screen arguments into the view model, and publishResult later joins
 * two of them into the id it sends to the parent. observeViewModel casts the binding, so
 * inflateBinding must have run first. The options menu is rebuilt whenever the view model raises a
 * toolbar event or refresh is called.
 */
package agenda.group.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.ActionListener
import javax.inject.Inject
import app.ui.binding.TabPagerButtonBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.callbacks2.FragmentResultRelay
import app.handoff.callbacks.MultiActionCallback
import app.handoff.callbacks.ScreenClickListener
import app.rx.bindSingle
import app.support.snackBar
import app.ui.about.CallbackDispatcher
import com.cytatec.handoff.models.cb.CouchbaseActivity
import io.reactivex.rxjava3.core.Single

/**
 * Fills in the hooks declared by AppNavigator: binding creation, view model observation, result
 * publishing, menu handling and refresh.
 */
class GroupedActivityFragment : AppNavigator() {

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes but not the
     * fragment itself.
     */
    val viewModel: ProjectGroupedActivityViewModel by viewModels()

    /**
     * Null until the tab builder assigns it through tabAdapter, which delegates to this property.
     */
    var viewStateHelper: TabsPagerAdapter? = null

    /** The tab adapter under the name the tab builder (MultiActionCallback kind 4) writes. */
    var tabAdapter by this::viewStateHelper

    /**
     * Injected after construction; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigationProvider: ActionListener

    /**
     * Initializes result listeners used to propagate data between fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both child result keys go to the same relay kind, and a new FragmentResultRelay is built
        // for each delivered result.
        setFragmentResultListener("CHECKLIST_GROUPED") { key, bundle -> FragmentResultRelay(1, this)(key, bundle) }
        setFragmentResultListener("JALLALIO_GROUPED") { key, bundle -> FragmentResultRelay(1, this)(key, bundle) }
        // Lets this fragment's menu items show while it is in the menu hierarchy.
        setMenuVisibility(true)
    }


    /**
     * Inflates the fragment layout and initializes the view binding.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // Inflated with attachToRoot false, because the fragment host attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_grouped_activity, container, false)
        // Binds the required views by hand, reporting the first one that is missing.
        var missingId = R.id.action_frame
        // Each lookup sets missingId before it runs, so a null result leaves the lambda with the
        // id that failed; for example, a missing pager leaves missingId at R.id.grouped_pager, and
        // that name goes into the exception.
        run bind@{
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.action_frame) ?: return@bind
            missingId = R.id.btn_grouped_action
            val button = ViewBindings.findChildViewById<Button>(view, R.id.btn_grouped_action) ?: return@bind
            missingId = R.id.grouped_counts_group
            // The counts group, snag label and caption must exist in the layout, but they are only
            // checked and never stored in the binding.
            ViewBindings.findChildViewById<Group>(view, R.id.grouped_counts_group) ?: return@bind
            missingId = R.id.grouped_pager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.grouped_pager) ?: return@bind
            missingId = R.id.grouped_progress_layout
            val progressLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.grouped_progress_layout) ?: return@bind
            missingId = R.id.grouped_tabs
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.grouped_tabs) ?: return@bind
            missingId = R.id.tv_checklist_count
            val checkList = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_checklist_count) ?: return@bind
            missingId = R.id.tv_snag_count
            val jallaLio = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_snag_count) ?: return@bind
            missingId = R.id.tv_snag_label
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_snag_label) ?: return@bind
            missingId = R.id.tv_grouped_subtitle
            val subTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_grouped_subtitle) ?: return@bind
            missingId = R.id.tv_grouped_caption
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_grouped_caption) ?: return@bind
            missingId = R.id.tv_grouped_title
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_grouped_title) ?: return@bind
            // A non-local return out of inflateBinding, reached only when every lookup succeeded;
            // the root must be a CoordinatorLayout or the cast throws.
            return TabPagerButtonBinding(
                view as CoordinatorLayout, button, viewPager, progressLayout, tabLayout,
                checkList, jallaLio, subTitle, title
            )
        }
        // Reached only through an early return from bind, so missingId is always a real view id
        // here.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Publishes the grouped activity id to the parent.
     */
    override fun publishResult() {
        // Sent under the key "GROUPED_ACTIVITY_DETAILS" for the parent to read.
        setFragmentResult("GROUPED_ACTIVITY_DETAILS", Bundle().apply {
            // Joins the two ids with an underscore, e.g. groupId "g1" and groupName "t2" give
            // "g1_t2"; groupName actually holds the activity type id, which observeViewModel sets.
            putString("ACTIVITY_ID", viewModel.groupId + "_" + viewModel.groupName)
        })
    }

    /**
     * Attaches observers for UI state, data loading, navigation, and error handling.
     */
    override fun observeViewModel() {
        // Safe only while inflateBinding is the sole source of the binding.
        val binding = this.binding as TabPagerButtonBinding

        // One tab per group name, built by MultiActionCallback kind 4.
        viewModel.groupNames.observe(viewLifecycleOwner) { MultiActionCallback(this, 4)(it) }
        // Each emission builds a new handler, and the second argument picks that handler's kind.
        viewModel.countsLiveData.observe(viewLifecycleOwner) { ProgressBindingHandler(this, 1)(it) }
        viewModel.subtitleLiveData.observe(viewLifecycleOwner) { ProgressBindingHandler(this, 2)(it) }
        viewModel.messageLiveData.observe(viewLifecycleOwner) { LoadingTextHandler(this, 1)(it) }
        viewModel.sendButtonVisible.observe(viewLifecycleOwner) { AgendaInspectionHandler(this, 0)(it) }
        viewModel.refreshEvent.observe(viewLifecycleOwner) { LoadingTextHandler(this, 0)(it) }
        viewModel.clearEvent.observe(viewLifecycleOwner) { ProgressBindingHandler(this, 0)(it) }
        // A multi activity picked (SelectedActivityConsumer made it current): the submit screen lists what is left to submit.
        viewModel.submitEvent.observe(viewLifecycleOwner) { InspectionDialogHandler(this, 0)(it) }
        viewModel.openActivityEvent.observe(viewLifecycleOwner) { ActivityActionHandler(this, 1)(it) }
        viewModel.submitActivityEvent.observe(viewLifecycleOwner) { ActivityActionHandler(this, 0)(it) }
        viewModel.detailActivityEvent.observe(viewLifecycleOwner) { InspectionDialogHandler(this, 1)(it) }
        // A failed load hides the binding's frame layout and shows the error as a snackbar on the
        // root view.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            binding.frameLayout.isVisible = false
            binding.root.snackBar(it)
        }
        // Both backEvent and finishEvent close the whole host activity, not just this fragment.
        viewModel.backEvent.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
        // Makes the system call createOptionsMenu and prepareOptionsMenu again.
        viewModel.toolbarEvent.observe(viewLifecycleOwner) {
            requireActivity().invalidateOptionsMenu()
        }
        viewModel.finishEvent.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }

        // The action button sends the picked "make" activities for inspection.
        binding.actionButton.setOnClickListener(ScreenClickListener(this, 6))

        // Reads the screen arguments into the view model, then loads the group's activities:
        // the activity type first, then the activities under "<groupId>_<typeId>".
        val groupId = arguments?.getString("GROUPED_ID") ?: ""
        // Missing arguments become empty strings, so loading still runs with empty ids rather than
        // failing here.
        val activityTypeId = arguments?.getString("ACTIVITY_TYPE_ID") ?: ""
        val blockName = arguments?.getString("BLOCK_NAME") ?: ""
        viewModel.toolbarTitle = blockName
        viewModel.groupId = groupId
        // groupName receives the activity type id, not a display name.
        viewModel.groupName = activityTypeId
        viewModel.showActivityToolbar()
        // Loads the activity type on the io scheduler, flat-maps it into the activity list and
        // delivers the result on the ui scheduler. The send button is hidden at subscription, and
        // rxBinder holds the subscription.
        viewModel.projectRepository.getActivityType(activityTypeId)
            .flatMap { activityType -> ActivityTypeMapper(viewModel, groupId, activityTypeId).apply(activityType) as Single<List<CouchbaseActivity>> }
            .subscribeOn(viewModel.rxSchedulerProvider.io())
            .observeOn(viewModel.rxSchedulerProvider.ui())
            .doOnSubscribe { viewModel.sendButtonVisible.value = false }
            .doOnSuccess(GroupedAgendaConsumer(viewModel, 1))
            .doOnError(ErrorConsumer(viewModel, 1))
            .bindSingle(viewModel.rxBinder)
    }

    /**
     * Inflates the options menu.
     */
    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from being added twice when the menu is rebuilt after
        // invalidation.
        menu.clear()
        inflater.inflate(R.menu.hindrance, menu)
        // The base class runs after this menu's items are in place.
        super.createOptionsMenu(menu, inflater)
    }

    /**
     * Hides the upload, clear, submit and reset items.
     */
    override fun prepareOptionsMenu(menu: Menu) {
        with(menu) {
            // Safe calls let a menu that lacks any of these items pass without error.
            findItem(R.id.upload)?.isVisible = false
            findItem(R.id.clear)?.isVisible = false
            findItem(R.id.submit)?.isVisible = false
            findItem(R.id.reset)?.isVisible = false
        }

    }

    override fun refresh() {
        // activity may be null when the fragment is detached; the menu rebuild is then skipped,
        // but the toolbar update still runs.
        activity?.invalidateOptionsMenu()
        viewModel.showActivityToolbar()
    }


}
