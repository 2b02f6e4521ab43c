package app.evretro.unit

import app.support.attachMediator
import android.view.View
import com.cytatec.handoff.models.cb.UnitType
import agenda.group.view.TabsPagerAdapter

/**
 * Position 0 receives the loaded unit types and rebuilds the tabs. Any other position hides the
 * progress indicator.
 */
class LoadedFilterHandler(
    private val fragment: UnitSelectionFragment,
    private val casePosition: Int
)  : Function1<Any?, Unit> {

    override fun invoke(input: Any?) {
        when(casePosition) {
            0 -> {
               tabSetup(input as List<UnitType>)
            }
            else -> {  fragment.binding.progressBar.visibility = View.GONE }
        }
    }

    private fun tabSetup(unitTypeList:List<UnitType>) {
        // An empty list hides tabs and pager and shows the empty view instead.
        if( unitTypeList.isNotEmpty()) {
            fragment.binding.tabs.visibility = View.VISIBLE
            fragment.binding.pager.visibility = View.VISIBLE
            val searchQuery = fragment.viewModel.searchText
            // A new adapter is built on every load, carrying the current search text.
            fragment.mViewPager = TabsPagerAdapter(unitTypeList, searchQuery, fragment.childFragmentManager, fragment.lifecycle)
            fragment.binding.pager.adapter = fragment.mViewPager
            // Tab titles come from the same list as the pager, so tab n labels page n.
            // The last mediator is kept on the tab bar, as each load builds a new handler.
            fragment.binding.tabs.attachMediator(fragment.binding.pager) { tab, position ->
                tab.text = unitTypeList[position].unitTypeName
            }
            fragment.binding.empty.visibility = View.GONE
        } else {
            fragment.binding.tabs.visibility = View.GONE
            fragment.binding.pager.visibility = View.GONE
            fragment.binding.empty.visibility = View.VISIBLE
        }
    }
}
