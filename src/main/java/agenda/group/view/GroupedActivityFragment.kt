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
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.ActionListener
import app.ui.binding.TabPagerButtonBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.rx.subscribeIn

/**
 * Tab screen for one group. It reads the GROUPED_ID, ACTIVITY_TYPE_ID and BLOCK_NAME arguments
 * into the view model, then shows one tab per group name along with snag and checklist counts.
 */
class GroupedActivityFragment : AppNavigator() {

    val viewModel: ProjectGroupedActivityViewModel by viewModels()

    var viewStateHelper: TabsPagerAdapter? = null

    lateinit var navigationProvider: ActionListener

    /**
     * Initializes result listeners used to propagate data between fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view. A result set while another screen
        // covers this one is delivered once this fragment is started again.
        setFragmentResultListener("CHECKLIST_GROUPED") { _, _ ->
            viewModel.selectedQuesFeedDataUpdate()
        }
        setFragmentResultListener("JALLALIO_GROUPED") { _, _ ->
            viewModel.getSnagsForEdit()
        }
        setMenuVisibility(true)
    }


    /**
     * Inflates the fragment layout and initializes the view binding.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(2131558532, container, false)
        // Binds the required views by hand, reporting the first one that is missing.
        var missingId = 2131361885
        // Each lookup stores its id before searching. An early return from bind therefore leaves
        // missingId naming the first view not found. Some views are only checked for presence and
        // are not passed to the binding.
        run bind@{
            ViewBindings.findChildViewById<FrameLayout>(view, 2131361885) ?: return@bind
            missingId = 2131361979
            val button = ViewBindings.findChildViewById<Button>(view, 2131361979) ?: return@bind
            missingId = 2131362285
            ViewBindings.findChildViewById<Group>(view, 2131362285) ?: return@bind
            missingId = 2131362598
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, 2131362598) ?: return@bind
            missingId = 2131362648
            val progressLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362648) ?: return@bind
            missingId = 2131362960
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, 2131362960) ?: return@bind
            missingId = 2131363054
            val checkList = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363054) ?: return@bind
            missingId = 2131363137
            val jallaLio = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363137) ?: return@bind
            missingId = 2131363138
            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363138) ?: return@bind
            missingId = 2131363196
            val subTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363196) ?: return@bind
            missingId = 2131363197
            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363197) ?: return@bind
            missingId = 2131363213
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363213) ?: return@bind
            // Reached only when every lookup succeeded. The root is cast to CoordinatorLayout, so
            // a layout with another root type throws ClassCastException here.
            return TabPagerButtonBinding(
                view as CoordinatorLayout, button, viewPager, progressLayout, tabLayout,
                checkList, jallaLio, subTitle, title
            )
        }
        // Only reached after an early return from bind, so missingId is the view that was absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Publishes the grouped activity id to the parent.
     */
    override fun publishResult() {
        setFragmentResult("GROUPED_ACTIVITY_DETAILS", Bundle().apply {
            // The value is groupId and groupName joined by an underscore. For example, groupId
            // "12" and groupName "7" give "12_7". groupName holds the ACTIVITY_TYPE_ID argument.
            putString("ACTIVITY_ID", viewModel.groupId + "_" + viewModel.groupName)
        })
    }

    /**
     * Attaches observers for UI state, data loading, navigation, and error handling.
     */
    override fun observeViewModel() {
        // Relies on inflateBinding having returned a TabPagerButtonBinding.
        val binding = this.binding as TabPagerButtonBinding

        viewModel.countsLiveData.observe(viewLifecycleOwner) { counts ->
            binding.apply {
                jallaLio.text = counts.jallaLio
                checkList.text = counts.checkList
            }
        }


        viewModel.groupNames.observe(viewLifecycleOwner) { groupName ->
            binding.tabLayout.also {
                // PairHolder labels the tab at each position with that element of groupName. The
                // list needs at least as many CharSequence entries as the pager has pages.
                TabLayoutMediator(it, binding.viewPager, PairHolder(this, groupName)).attach()
            }

        }

        viewModel.subtitleLiveData.observe(viewLifecycleOwner) {
            binding.apply {
                subTitle.text =it
            }
        }

        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            binding.apply {
                progressLayout.isVisible = false
                root.snackBar(it)
            }
        }

        viewModel.loadingState.observe(viewLifecycleOwner) {
            binding.progressLayout.isVisible = it
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            binding.progressLayout.isVisible = false
            // Network errors get a dialog in the child fragment manager. Every other error only
            // shows a snackbar.
            if (it.isNetworkException()) {
                binding.progressLayout.isVisible = false
                errorMsgProvider.showNetworkErrorDialog(
                    fragmentManager = childFragmentManager,
                    message = it.toMessage()
                )
            } else binding.root.snackBar(it.toMessage())
        }
        // Finishes the whole activity rather than popping this fragment.
        viewModel.backEvent.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }

        viewModel.submitEvent.observe(viewLifecycleOwner) {

            // Holds the snag count, the checklist count and the unsubmitted list, in that order.
            val jallaLio = it.first
            val checkList = it.second
            val list = it.third
            val listener = object : TertiaryActionListener {
                override fun onSecondaryButtonClicked() {

                }

                override fun onTertiaryButtonClicked() {

                }

                // Only the primary button hides the progress overlay. The other buttons do
                // nothing.
                override fun onPrimaryButtonClicked() {
                    binding.progressLayout.isVisible = false
                }
            }
            dialogHelper.showActivitySubmitActivity(
                fragmentManager = childFragmentManager,
                listener = listener,
                jallalioCount = jallaLio,
                checklistCount = checkList,
                unSubmitted = list
            )

        }
        viewModel.clearEvent.observe(viewLifecycleOwner){
            binding.progressLayout.isVisible = false
            val callBack = object : DecisionCallbacks{
                override fun onSecondaryButtonClicked() {

                }

                // Confirming the clear-all dialog continues the submit flow in the view model.
                override fun onPrimaryButtonClicked() {
                    // clear all checklist and jallalio save data
                    viewModel.proceedActivitySubmit()
                }

            }
            dialogHelper.showClearAllDialog(childFragmentManager,callBack)

        }
        viewModel.openActivityEvent.observe(viewLifecycleOwner) {
            binding.progressLayout.isVisible = false
            // first is the activity type, second the activity id, and third a flag that selects
            // the snag screen.
            when(it.first)
            {
                ActivityTypeEnum.Checklist -> binding.root.findNavController().navigate(
                    AgendaFragmentDirections.actionAgendaFragmentToQuesFeedFragment(
                        activityId = it.second,
                        activityTypeName = AgendaUIHelper.getActivityType(it.first).lowercase(),
                        isNCMList = false,
                        blockName = binding.subTitle.text?.toString(),
                        isFromSpotCheckFilter = true,
                        isFromFloorView = false,
                        isFloorBasedActivityCount = false
                    )
                )
                ActivityTypeEnum.Jallalio -> {
                    // A jallalio opens the snag feed only when the flag is false and the workflow
                    // is not PERFORMANCE. Otherwise it opens the feed system screen.
                    if (!it.third
                        && FeatureFlagsDto.workFlowTypeEnum
                        != WorkFlowTypeEnum.PERFORMANCE
                    ) {
                        binding.root.findNavController().navigate(
                            GroupedActivityFragmentDirections.actionActivityListFragmentToSnagFeedFragment(
                                activityId = it.second,
                                blockName = binding.subTitle.text?.toString(),
                                activityType = AgendaUIHelper.getActivityType(it.first).lowercase()
                            )
                        )
                    } else {
                        binding.root.findNavController().navigate(
                            GroupedActivityFragmentDirections.actionActivityListFragmentToFeedSystemFragment(
                                activityId = it.second,
                                isFromSpotCheck = false,
                                blockName = binding.subTitle.text?.toString(),
                                activityType = AgendaUIHelper.getActivityType(it.first).lowercase()
                            )

                        )
                    }
                }
                else -> {
                    // other activity types have no screen to open
                }
            }



        }

        viewModel.detailActivityEvent.observe(viewLifecycleOwner){
            binding.progressLayout.isVisible = false
            val callBack = object : DecisionCallbacks{
                override fun onSecondaryButtonClicked() {

                }

                override fun onPrimaryButtonClicked() {
                    viewModel.uploadPastData()
                }

            }
            dialogHelper.showNotSubmittedActivities(childFragmentManager,it,callBack)
        }
        viewModel.submitActivityEvent.observe(viewLifecycleOwner){
            // Zero means nothing to submit. Any other value is treated as an activity type for the
            // review screen.
            if (it == 0) binding.root.snackBar(getString(R.string.nothing_to_submit))
            else {
                binding.root.findNavController().navigate(
                    GroupedActivityFragmentDirections.actionActivityListFragmentToReviewFragment(
                        activityType = AgendaUIHelper.getActivityType(it).lowercase(),
                        activityState = ActivityStateEnum.Review.name,
                        subTitle = binding.subTitle.text?.toString()
                    )
                )
            }

        }
        viewModel.toolbarEvent.observe(viewLifecycleOwner){
            // Invalidating the menu makes createOptionsMenu and prepareOptionsMenu run again.
            requireActivity().invalidateOptionsMenu()
        }
        viewModel.finishEvent.observe(viewLifecycleOwner){
            requireActivity().finish()
        }

        binding.button.setOnClickListener {
            viewModel.backNavigation()
        }

        // Reads the screen arguments into the view model, then loads the group names and the counts.
        val groupId = arguments?.getString("GROUPED_ID") ?: ""
        val activityTypeId = arguments?.getString("ACTIVITY_TYPE_ID") ?: ""
        val blockName = arguments?.getString("BLOCK_NAME") ?: ""
        viewModel.blockName = blockName
        viewModel.groupId = groupId
        // groupName receives the activity type id, not a name. publishResult sends it on in that
        // form.
        viewModel.groupName = activityTypeId
        viewModel.showActivityToolbar()
        val repository = viewModel.repository
        val schedulers = viewModel.schedulers
        val disposables = viewModel.disposables
        // The type name is resolved first because loadGroupNames takes the name. Work runs on the
        // io scheduler and callbacks run on main. The subscription is kept in the view model's
        // disposables, and it is made again each time the view is created.
        repository.getActivityType(activityTypeId)
            .map { activityType -> activityType.name }
            .flatMap { typeName -> viewModel.loadGroupNames(typeName, groupId, activityTypeId) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .doOnSuccess { viewModel.onGroupNamesLoaded(it) }
            .doOnError { viewModel.onLoadError(it) }
            .subscribeIn(disposables)
        // doOnSubscribe shows the loading state. doFinally clears it after success, after error,
        // or on disposal.
        repository.getActivities()
            .flatMap { activities -> viewModel.loadCounts(activities, groupId, activityTypeId) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .doOnSubscribe { viewModel.setLoading(true) }
            .doOnSuccess { viewModel.onCountsLoaded(it) }
            .doOnError { viewModel.onLoadError(it) }
            .doFinally { viewModel.setLoading(false) }
            .subscribeIn(disposables)
    }

    /**
     * Inflates the options menu.
     */
    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated calls from adding the items twice.
        menu.clear()
        inflater.inflate(R.menu.hindrance, menu)
        super.createOptionsMenu(menu, inflater)
    }

    /**
     * Hides the upload, clear, submit and reset items.
     */
    override fun prepareOptionsMenu(menu: Menu) {
        // Safe calls let the same menu code run even when one of these items is absent.
        with(menu) {
            findItem(R.id.upload)?.isVisible = false
            findItem(R.id.clear)?.isVisible = false
            findItem(R.id.submit)?.isVisible = false
            findItem(R.id.reset)?.isVisible = false
        }

    }

    override fun refresh() {
        // activity may be null when the fragment is detached, in which case only the toolbar is
        // updated.
        activity?.invalidateOptionsMenu()
        viewModel.showActivityToolbar()
    }


}
