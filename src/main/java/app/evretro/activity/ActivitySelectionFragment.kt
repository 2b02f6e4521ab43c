/*
 * Shows the activity types available for one unit or a group of units, and starts or routes an
 * activity when a row is tapped. setupViews copies the navigation arguments into view model
 * fields, asks the view model to load the types, and builds the adapter with a click listener. The
 * listener reads those same fields, so they must be set before any tap or load result arrives.
 * Each view model LiveData stream is then observed: most are passed to a handler object built with
 * a number, and the rest drive the progress bar, toasts and adapter.
 */
package app.evretro.activity

import com.cytatec.handoff.R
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
    /**
     * Assigned in setupViews before any observer that uses it is registered, so every observer
     * callback finds it initialised.
     */
    lateinit var adapter: ActivityTypeAdapter
    val viewModel: ActivitySelectionViewModel by viewModels()

    /**
     * Publishes a fragment result under the request key "CREATE_ACTIVITY" with ACTIVITY_ID set to
     * "reload_active_tab", for any listener registered on that key to receive.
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

        // The fallback happens only when UNIT_ID is absent, not when it is empty. For example,
        // UNIT_ID missing and GROUPED_ID "g7" gives "g7", while UNIT_ID "" stays "".
        val unitId = arguments?.getString("UNIT_ID") ?: arguments?.getString("GROUPED_ID").orEmpty()
        val unitNumber = arguments?.getString("UNIT_LABEL").orEmpty()
        val unitType = arguments?.getString("UNIT_TYPE").orEmpty()
        // selectedGroupId is filled from the UNIT_TYPE_NAME argument, not from GROUPED_ID.
        val groupId = arguments?.getString("UNIT_TYPE_NAME").orEmpty()
        val blockName = arguments?.getString("BLOCK_NAME").orEmpty()

        viewModel.selectedOperation = arguments?.getString("ACTION_TYPE").orEmpty()

        viewModel.selectedNodeId = unitId
        // The unit label stored here is read again by refreshState as the toolbar subtitle.
        viewModel.selectedUnitId = unitNumber
        viewModel.selectedGroupId = groupId
        val info = ToolbarInfo(
            title = "Activity Type Selection",
            subTitle = unitNumber,
            screenType = ScreenType.ACTIVITY_SELECTION
        )
        viewModel.setToolbarInfo(info)
        // Called only after the selected ids are set; the loaded list comes back through
        // activityTypesLiveData.
        viewModel.getActivityTypes(unitId, blockName, unitType)

        val listener = object : ActivityTypeAdapter.ActivityTypeAdapterListener {
            override fun onActivityClicked(item: ActivityTypeModel) {
                // Branches are tested in order, so group mode wins even when the item already has
                // an activityId.
                when {
                    viewModel.isGroupMode -> if (item.isSubmitted) {
                        viewModel.showToast("All units are already submitted.")
                    } else {
                        viewModel.submitGroupActivity(item)
                    }

                    // A type that already has an activity is logged to analytics with the item's
                    // string form, and its ticket count is then fetched instead of creating a new
                    // activity.
                    item.activityId != null -> {
                        viewModel.analytics.trackEvent(
                            "EVRETRO_ACTIVITY_SELECTION_SCREEN",
                            "ACTIVITY_TYPE_SELECTED",
                            mutableMapOf("activityTypeModel" to item.toString())
                        )
                        viewModel.getTicketsCount(item)
                    }

                    else -> {
                        // Presence is reported false before createActivity runs; a null result
                        // from createActivity leads to the toast in the run block.
                        viewModel.sendUnitActivityPresenceEvent(false)
                        viewModel.createActivity(item, viewModel.selectedUnit)?.let {
                            // With the START_ACTIVITY operation, the new activity, its type and
                            // false are posted to dialogLiveData, and the observer below hands
                            // them to ActivityUpdateHandler with 0. Any other operation routes the
                            // activity straight away.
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

            // Called by the adapter after each filter pass; an empty result shows the not-found
            // text, and any hit hides it.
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
        addDivider(binding.rvActivity, R.drawable.divider_activity_list)
        binding.rvActivity.adapter = adapter
        // The view's size may change with its contents, which it does as filtering adds and
        // removes rows.
        binding.rvActivity.setHasFixedSize(false)

        with(viewModel) {
            // Each load replaces the adapter's list.
            activityTypesLiveData.observe(viewLifecycleOwner) {
                binding.rvActivity.show()
                adapter.submitList(it)
            }
            // The keyword is stored on the view model and also run through the adapter's filter,
            // whose outcome returns through onResultsChanged.
            binding.searchView.setTextChangeListener {
                viewModel.filterKeyword = it.toString()
                adapter.filter.filter(it.toString())
            }

            // The activity's checklist opens (ActionResultHandler 0).
            inspectionRedirectLiveData.observe(viewLifecycleOwner) {
                // A new handler is built for each emission, taking this fragment and a number, and
                // is then invoked with the emitted value.
                ActionResultHandler(this@ActivitySelectionFragment, 0)(it)
            }

            assignedActivityLiveData.observe(viewLifecycleOwner) {
                binding.rvActivity.show()
                ActivityListHandler(this@ActivitySelectionFragment, 0)(it)
            }

            // The activity's checklist opens, as for the inspection redirect.
            activityTypeWithActivityLiveData.observe(viewLifecycleOwner) {
                // Only the first element of the emitted pair is passed on.
                ActionResultHandler(this@ActivitySelectionFragment, 0)(it.first)
            }

            dialogLiveData.observe(viewLifecycleOwner) {
                ActivityUpdateHandler(this@ActivitySelectionFragment, 0)(it)
            }

            // The activity's stage allows no step here: a notice (SubmitHandler 0).
            navigationLiveData.observe(viewLifecycleOwner) {
                SubmitHandler(this@ActivitySelectionFragment, 0)(it)
            }

            activityLiveData.observe(viewLifecycleOwner) {
                ActivityDialogHandler(this@ActivitySelectionFragment, 1)(it)
            }
            // The pending step is not the stage's multi step: a notice (StageSelectionHandler 1).
            navigationEventLiveData.observe(viewLifecycleOwner) {
                StageSelectionHandler(this@ActivitySelectionFragment, 1)(it)
            }

            loadingLiveData.observe(viewLifecycleOwner) {
                // Within this fragment, the progress bar is hidden again only by refreshLiveData.
                binding.progressBar.visibility = View.VISIBLE
            }
            toastLiveData.observe(viewLifecycleOwner) {
                showToast(it)
            }
            errorMessageLiveData.observe(viewLifecycleOwner) {
                showErrorMessage(it)
            }
            progressLiveData.observe(viewLifecycleOwner) {
                binding.progressBar.visibility = View.VISIBLE
            }
            refreshLiveData.observe(viewLifecycleOwner) {
                binding.progressBar.visibility = View.GONE
                // Redraws every row, because no single changed position is known here.
                adapter.notifyDataSetChanged()
            }
            startedInspectionLiveData.observe(viewLifecycleOwner) { id ->
                ActivityUpdateHandler(this@ActivitySelectionFragment, 1)(id)
            }
            // A null value is ignored; the type is marked submitted in the list.
            selectedActivityTypeLiveData.observe(viewLifecycleOwner) {
                if (it != null) SubmitHandler(this@ActivitySelectionFragment, 1)(it)
            }
            unitsLiveData.observe(viewLifecycleOwner) {
                ActivityDialogHandler(this@ActivitySelectionFragment, 2)(it)
            }
            // A null value is ignored; jump stages open the stage selection.
            validationResultLiveData.observe(viewLifecycleOwner) {
                if (it != null) StageSelectionHandler(this@ActivitySelectionFragment, 3)(it)
            }
            messageLiveData.observe(viewLifecycleOwner) {
                ActivityDialogHandler(this@ActivitySelectionFragment, 0)(it)
            }
        }

        setMenuVisibility(true)
    }

    /**
     * Clearing first leaves only the items that the superclass adds.
     */
    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        super.createOptionsMenu(menu, inflater)
    }

    /**
     * Rebuilds the toolbar from selectedUnitId, so it depends on setupViews having already stored
     * the unit label.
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
