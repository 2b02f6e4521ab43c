package app.evretro.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.navigation.AppNavigationProvider
import app.media.ResourceProvider
import data.contracts.UserPreferences
import app.evretro.unit.addDivider
import app.support.setTextChangeListener
import app.support.show
import app.ui.binding.FragmentActivitySelectionBinding
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.OptionsAllowed
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ActivitySelectionFragment : ProjectDetailsFragment<FragmentActivitySelectionBinding, ActivitySelectionViewModel>() {
    @Inject
    lateinit var navigationProvider: AppNavigationProvider
    @Inject
    lateinit var resourceProvider: ResourceProvider
    @Inject
    lateinit var preferences: UserPreferences
    lateinit var adapter: ActivityTypeAdapter
    val viewModel: ActivitySelectionViewModel by viewModels()

    /**
     * Posts a result under "CREATE_ACTIVITY" whose ACTIVITY_ID value is "reload_active_tab", so
     * whoever listens for that key can reload its active tab.
     */
    override fun onBackPressed() {
        val result = Bundle().apply {
            putString("ACTIVITY_ID", "reload_active_tab")
        }
        this.setFragmentResult("CREATE_ACTIVITY", result)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentActivitySelectionBinding {
        return FragmentActivitySelectionBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // Group mode is on whenever a grouped id was passed in
        viewModel.isGroupMode = arguments?.getString("GROUPED_ID").orEmpty().isNotEmpty()

        // UNIT_ID wins when present. Otherwise GROUPED_ID is used, and the id is empty when
        // neither argument was passed.
        val unitId = arguments?.getString("UNIT_ID") ?: arguments?.getString("GROUPED_ID").orEmpty()
        val unitNumber = arguments?.getString("UNIT_LABEL").orEmpty()
        val unitType = arguments?.getString("UNIT_TYPE").orEmpty()
        val groupId = arguments?.getString("UNIT_TYPE_NAME").orEmpty()
        val blockName = arguments?.getString("BLOCK_NAME").orEmpty()

        viewModel.selectedOperation = arguments?.getString("ACTION_TYPE").orEmpty()

        viewModel.selectedNodeId = unitId
        // selectedUnitId holds the unit label, not the id. The id goes to selectedNodeId, and
        // refreshState reuses this label as the toolbar subtitle.
        viewModel.selectedUnitId = unitNumber
        viewModel.selectedGroupId = groupId
        val info = ToolbarInfo(
            title = "Activity Type Selection",
            subTitle = unitNumber,
            screenType = ScreenType.ACTIVITY_SELECTION
        )
        viewModel.setToolbarInfo(info)
        viewModel.getActivityTypes(unitId, blockName, unitType)

        val listener = object : ActivityTypeAdapter.ActivityTypeAdapterListener {
            override fun onActivityClicked(item: ActivityTypeModel) {
                // Order matters here. Group mode is checked first, so in group mode an existing
                // activityId is ignored. Only outside group mode does an existing activity lead to
                // getTicketsCount, and a missing one lead to creating an activity.
                when {
                    viewModel.isGroupMode -> if (item.isSubmitted) {
                        viewModel.showToast("All units are already submitted.")
                    } else {
                        viewModel.submitGroupActivity(item)
                    }

                    item.activityId != null -> {
                        viewModel.analyticsLogger.trackEvent(
                            "EVRETRO_ACTIVITY_SELECTION_SCREEN",
                            "ACTIVITY_TYPE_SELECTED",
                            mutableMapOf("activityTypeModel" to item.toString())
                        )
                        viewModel.getTicketsCount(item)
                    }

                    else -> {
                        viewModel.sendUnitActivityPresenceEvent(false)
                        // A null from createActivity ends in a toast. START_ACTIVITY asks for
                        // confirmation through dialogLiveData before routing, while every other
                        // operation routes straight away.
                        viewModel.createActivity(item, viewModel.selectedUnit)?.let {
                            if (viewModel.selectedOperation == OptionsAllowed.START_ACTIVITY.value) {
                                viewModel.dialogLiveData.value = Triple(it, item, false)
                            } else {
                                viewModel.routeAssignedActivity(item, it, false)
                            }
                        } ?: run {
                            viewModel.showToast("Inspection Stage Missing. Please Contact Acme Team")
                        }
                    }
                }
            }

            // An empty result list shows the "not found" text, and any non-empty list hides it
            // again.
            override fun onResultsChanged(results: List<ActivityTypeModel>) {
                if (results.isEmpty()) {
                    binding.tvNoData.setText("Searched terms not found")
                    binding.tvNoData.visibility = View.VISIBLE
                } else {
                    binding.tvNoData.visibility = View.GONE
                }
            }
        }
        adapter = ActivityTypeAdapter(listener, resourceProvider)
        // Set up the RecyclerView
        binding.rvActivity.addDivider(2131231198)
        binding.rvActivity.adapter = adapter
        binding.rvActivity.setHasFixedSize(false)

        with(viewModel) {
            // This observer and assignedActivityLiveData both submit to the same adapter, so
            // whichever emits last decides the shown list.
            activityTypesLiveData.observe(viewLifecycleOwner) {
                binding.rvActivity.show()
                adapter.submitList(it)
            }
            // The keyword is stored on the view model as well as applied to the adapter.
            binding.searchView.setTextChangeListener {
                viewModel.filterKeyword = it.toString()
                adapter.filter(it.toString())
            }

            // Id and type come from the pair's second element, which is also passed as the third
            // argument.
            inspectionRedirectLiveData.observe(viewLifecycleOwner) {
                navigationProvider.navigateToStageDetailFragment(
                    it.second.id, it.second.type, it.second,
                    viewModel.selectedUnit, InspectionType.ASSIGNED_ACTIVITY.name, true
                )
            }

            assignedActivityLiveData.observe(viewLifecycleOwner) {
                binding.rvActivity.show()
                adapter.submitList(it)
            }

            // Id and type come from the triple's third element, while the first element is passed
            // on.
            activityTypeWithActivityLiveData.observe(viewLifecycleOwner) {
                navigationProvider.navigateToStageDetailFragment(
                    it.third.id, it.third.type, it.first,
                    viewModel.selectedUnit, InspectionType.ASSIGNED_ACTIVITY.name
                )
            }

            dialogLiveData.observe(viewLifecycleOwner) {
                showMessageDialog(it)
            }

            navigationLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    "Redirect To Create Snag" -> {
                        activity?.navigateToUp()
                    }
                }
            }

            activityLiveData.observe(viewLifecycleOwner) {
                showActivityMessageDialog(it)
            }
            navigationEventLiveData.observe(viewLifecycleOwner) {
                // commitNow applies the transaction synchronously on the activity's fragment
                // manager.
                it.commitNow(requireActivity().supportFragmentManager)
            }

            loadingLiveData.observe(viewLifecycleOwner) {
                setLoading(it)
            }
            toastLiveData.observe(viewLifecycleOwner) {
                showToast(it)
            }
            errorMessageLiveData.observe(viewLifecycleOwner) {
                showErrorMessage(it)
            }
            progressLiveData.observe(viewLifecycleOwner) {
                binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
            }
            refreshLiveData.observe(viewLifecycleOwner) {
                refreshActivities()
            }
            startedInspectionLiveData.observe(viewLifecycleOwner) { id ->
                viewModel.navigationHost?.startNavigateToReloadTaskCount(id)
            }
            // A null value is ignored. In group mode WITH_PHOTO keeps this screen open.
            selectedActivityTypeLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    null -> {}
                    CreateTicketResult.WITH_PHOTO -> if (!viewModel.isGroupMode) findNavController().navigateUp()
                    CreateTicketResult.WITHOUT_PHOTO -> navigationProvider.navigateToSignatureScreen(viewModel.imagePaths)
                }
            }
            unitsLiveData.observe(viewLifecycleOwner) {
                showUnitSelectionDropDown(it)
            }
            // A null value is ignored, and both results leave this screen.
            validationResultLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    null -> {}
                    ValidationResult.Success -> findNavController().navigateUp()
                    ValidationResult.FolderPath -> findNavController().navigateUp()
                }
            }
            infoLiveData.observe(viewLifecycleOwner) {
                showActivityMessageDialog(it)
            }
        }

        setMenuVisibility(true)
    }

    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before super runs, so only items added by super remain.
        menu.clear()
        super.createOptionsMenu(menu, inflater)
    }

    /**
     * The subtitle comes from selectedUnitId, which holds the unit label set in setupViews.
     */
    override fun refreshState() {
        val info = ToolbarInfo(
            title = "Activity Type Selection",
            subTitle = viewModel.selectedUnitId,
            screenType = ScreenType.ACTIVITY_SELECTION
        )
        viewModel.setToolbarInfo(info)
        // Redraw the options menu
        activity?.invalidateOptionsMenu()
    }
}
