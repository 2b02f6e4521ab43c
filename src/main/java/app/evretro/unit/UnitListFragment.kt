/*
 * Shows the units of one unit type, grouped by block, in a list with a divider, sticky block
 * headers and search highlighting. loadUnits reads the type from the arguments and pushes that
 * type's grouped units from the parent-scoped selection view model into this fragment's view
 * model. It then builds a BlockAdapter using the search text read at that moment. Each emission of
 * the grouped units is copied, filtered by searchUnits and handed to the adapter as its block map
 * and block-name list.
 */
package app.evretro.unit

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.callbacks.ActionListener
import app.dialog.StickyHeaderDecoration
import app.media.ResourceProvider
import app.ui.binding.RecyclerItemBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.UnitType
import com.cytatec.handoff.models.evretro.UnitModel
import com.cytatec.handoff.project.screens.evretro.unit.UnitListViewModel
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UnitListFragment : BaseUnitFragment() {

    val unitListViewModel: UnitListViewModel by viewModels()
    @Inject
    lateinit var actionListener: ActionListener
    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * Scoped to the parent fragment, so this instance is shared with other fragments under the
     * same parent.
     */
    val selectionViewModel: UnitSelectionViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    // Configured to display block name along with its units under each block. This adapter
    // allows display block name and recycler for its units.
    lateinit var adapter: BlockAdapter

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return RecyclerItemBinding.inflate(inflater, parent, false)
    }

    override fun loadUnits() {
        // The typed getParcelable overload exists from API 33, and older devices use the untyped
        // call. With no UNIT_TYPE argument, nothing is loaded or set up.
        val unitType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable<UnitType>("UNIT_TYPE", UnitType::class.java)
        } else {
            arguments?.getParcelable<UnitType>("UNIT_TYPE")
        }
        unitType?.let {
            val unitsMap = selectionViewModel.unitsByTypeAndGroup
            unitListViewModel.selectedUnitType = it
            unitListViewModel.analytics.startTimer("LOAD_LIST_LIST_DELTA_TIME")
            (unitListViewModel.unitsByGroup as MutableLiveData<Map<String, List<UnitModel>>>).value = unitsMap[it]
            // requireBinding() returns the view binding of this fragment.
            addDivider((requireBinding() as RecyclerItemBinding).recyclerView, R.drawable.list_divider)
            // Display block names along with the units under each block.
            val itemClickListener = UnitItemSelectionListener(this)
            val searchText = selectionViewModel.searchText
            adapter = BlockAdapter(resourceProvider, itemClickListener, searchText)
            val decor = StickyHeaderDecoration(adapter, root = (requireBinding() as RecyclerItemBinding).root, query = searchText)
            (requireBinding() as RecyclerItemBinding).recyclerView.addItemDecoration(decor)
            (requireBinding() as RecyclerItemBinding).recyclerView.adapter = adapter
            // Observe the units grouped by block.
            unitListViewModel.unitsByGroup.observe(viewLifecycleOwner) { unitsByBlock ->
                val unitsByBlockNew = unitsByBlock.toMutableMap()
                // The emitted map is copied before filtering, so removing blocks here leaves the
                // view model's value unchanged.
                searchUnits(searchText, unitsByBlockNew)
                adapter.unitsByBlock = unitsByBlockNew
                // Block rows follow the map's key order, and both adapter fields are set before
                // the single full refresh below.
                adapter.items = unitsByBlockNew.keys.toList()
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun searchUnits(
        searchText: String,
        unitsByBlockNew: MutableMap<String, List<UnitModel>>,
    ) {
        // An empty query keeps every block and unit. Otherwise, with query "pu", {A: [Pump,
        // Valve], B: [Fan]} becomes {A: [Pump]}, since B ends up empty and is dropped.
        if (searchText.isNotEmpty()) {
            unitsByBlockNew.forEach {
                val filteredUnits =
                    it.value.filter { unit -> unit.name.lowercase().contains(searchText.lowercase()) }
                // Only the values of existing keys are replaced, so the map's key set does not
                // change while it is being iterated.
                unitsByBlockNew[it.key] = filteredUnits
            }
            // Remove the blocks that do not have any units.
            val result = unitsByBlockNew.mapNotNull { map ->
                val value = unitsByBlockNew.getValue(map.key)
                if (value.isNotEmpty()) {
                    map.key to map.value
                } else {
                    null
                }
            }.toMap()
            unitsByBlockNew.clear()
            unitsByBlockNew.putAll(result)
        }
    }
}
