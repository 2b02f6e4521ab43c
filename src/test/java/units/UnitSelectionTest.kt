package units

import android.view.MenuItem
import android.widget.ListView
import app.evretro.activity.ActivitySelectionFragment
import app.evretro.unit.UnitListFragment
import app.evretro.unit.UnitSelectionFragment
import app.ui.binding.CreateUnitBinding
import app.ui.binding.RecyclerItemBinding
import app.evretro.unit.BlockAdapter
import com.cytatec.handoff.R
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.project.screens.ProjectActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import createunit.CreateUnitFragment
import filter.ui.FilterDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The unit selection the agenda's create options open, and the create-unit screen it opens. */
@RunWith(RobolectricTestRunner::class)
class UnitSelectionTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun unitSelectionTabsSearchFilterAndPick() {
        val project = AppHost.signedIn()
        AppHost.agenda(project)
        val selection = openUnitSelection(project)
        // A tab per unit type; its page lists the type's units by block.
        val page = page(selection) { it.adapter.items.isNotEmpty() }
        assertEquals(listOf("2 BHK apartment", "3 BHK apartment"), (0 until selection.binding.tabs.tabCount).map { selection.binding.tabs.getTabAt(it)!!.text.toString() })
        assertEquals(mapOf("Tower A" to listOf("A-101", "A-201", "A-203"), "Tower B" to listOf("B-101")), page.adapter.unitsByBlock.mapValues { it.value.map { u -> u.name } })

        // The search narrows the pages to the matching units.
        selection.binding.searchInput.setText("102")
        val searched = page(selection) { it !== page && it.adapter.items.isNotEmpty() }
        assertEquals(mapOf("Tower A" to listOf("A-102"), "Tower B" to listOf("B-102")), searched.adapter.unitsByBlock.mapValues { it.value.map { u -> u.name } })
        selection.binding.searchInput.setText("")

        // The filter chip opens the block and floor filters; Tower B applied is saved under the
        // filter preference and the screen stays (the dialog's TUTORIAL result only resumes a stopped tour).
        selection.binding.filterText.performClick()
        val dialog = until { project.supportFragmentManager.fragments.filterIsInstance<FilterDialogFragment>().singleOrNull()?.takeIf { it.isResumed } }
        assertEquals(listOf("Filter", "By Block", "2 item", "By Floor", "2 item", "Tower A", "Tower B", "Clear"), AppHost.visibleTexts(dialog.binding.root))
        until { dialog.binding.bottomList.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        dialog.binding.secondButton.performClick()
        val saved: List<FilterValue> = Gson().fromJson(until { selection.viewModel.handoffPref.lastOpenedForm?.takeIf { "Tower B" in it } }, object : TypeToken<List<FilterValue>>() {}.type)
        assertEquals(listOf("By Block" to "Tower B"), saved.map { it.parentTitle to it.title })
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(selection.isResumed)
        // The chip names the block filter applied, with its clear mark.
        until { selection.binding.filterText.text.toString().takeIf { it == "By Block: Tower B" } }
        assertEquals(android.view.View.VISIBLE, selection.binding.clearFilter.visibility)

        // The unit selection opened again reads the saved filter back: Tower B's units only.
        selection.navigationProvider.showActionFragment(R.id.fragmentContainerView, "start_activity")
        val again = until { (project.supportFragmentManager.fragments.lastOrNull() as? UnitSelectionFragment)?.takeIf { it !== selection && it.view != null } }
        val filtered = page(again) { it.adapter.items.isNotEmpty() }
        assertEquals(listOf("Tower B"), filtered.adapter.items)
        assertEquals(listOf("Tower B"), again.viewModel.currentProjection.blockFilter)

        // A unit picked opens its activity types for the operation.
        val block = until { (filtered.requireBinding() as RecyclerItemBinding).listView.findViewHolderForAdapterPosition(0) as? BlockAdapter.BlockViewHolder }
        val unit = until { block.binding.itemList.findViewHolderForAdapterPosition(0)?.itemView }
        unit.performClick()
        val types = until { (project.supportFragmentManager.fragments.lastOrNull() as? ActivitySelectionFragment)?.takeIf { it.view != null } }
        assertEquals(listOf("UNIT_LABEL" to "B-101", "ACTION_TYPE" to "start_activity"), listOf("UNIT_LABEL", "ACTION_TYPE").map { it to types.requireArguments().getString(it) })
    }

    @Test
    fun createUnitFromTheUnitSelection() {
        val project = AppHost.signedIn()
        AppHost.agenda(project)
        val selection = openUnitSelection(project)
        page(selection) { it.adapter.items.isNotEmpty() }
        selection.binding.addUnitIcon.performClick()
        val create = until { (project.supportFragmentManager.fragments.lastOrNull() as? CreateUnitFragment)?.takeIf { it.view != null } }
        val b = create.binding as CreateUnitBinding
        until { create.viewModel.unitTypes.value?.takeIf { it.isNotEmpty() } }
        val blocks = until { create.viewModel.blockFloorMap.value?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Tower A", "Tower B"), blocks.keys.map { it.second })

        // Nothing picked: the unit type is asked for first.
        b.createButton.performClick()
        assertEquals("Please select Unit Type", create.viewModel.unitTypeError.value)

        // A title that exists is refused.
        b.unitTypeField.setText("3 BHK apartment")
        b.blockField.setText("Tower B")
        b.floorField.setText("Floor 1")
        b.unitName.setText("B-101")
        b.createButton.performClick()
        assertEquals("B-101 already exist. Please give other name", until { create.viewModel.nameError.value })

        // A new title: the unit is stored, its create_unit oplog reaches the server and the unit selection shows it.
        b.unitName.setText("B-150")
        b.createButton.performClick()
        val bundle = until { standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" } }
            .let { JsonParser.parseString(it).asJsonObject.entrySet().single().value.asJsonObject["bundle"].asJsonObject }
        assertEquals(listOf("create_unit", "blk-b", "3BHK", "B-150", "1"), listOf("opAction", "blockId", "unitType", "title", "floorIdx").map { bundle[it].asString })
        val stored = selection.viewModel.projectRepository.getUnit(bundle["unitId"].asString).blockingGet()
        assertEquals(listOf("B-150", "Tower B", "Floor 1"), listOf(stored.title, stored.blockName, stored.floor))
        // The create screen is taken down; the created unit's result reloads the unit selection, which lists it.
        until { project.supportFragmentManager.takeIf { fm -> fm.fragments.none { it is CreateUnitFragment } && fm.fragments.last() === selection } }
        until { selection.viewModel.unitsByTypeAndGroup.values.flatMap { it.values.flatten() }.takeIf { units -> units.any { it.name == "B-150" } } }
    }
}

/** The resumed unit page of [selection] that passes [test]. */
internal fun page(selection: UnitSelectionFragment, test: (UnitListFragment) -> Boolean): UnitListFragment =
    until { selection.childFragmentManager.fragments.filterIsInstance<UnitListFragment>().firstOrNull { it.isResumed && runCatching { test(it) }.getOrDefault(false) } }

/** The agenda's create-options popup's start-activity item: the unit selection it opens. */
internal fun openUnitSelection(project: ProjectActivity): UnitSelectionFragment {
    project.binding.toolbarContainer.menu.performIdentifierAction(R.id.drop_down_menu, 0)
    val popup = until { Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
    val options = popup.contentView as ListView
    val position = (0 until options.adapter.count).first { (options.adapter.getItem(it) as MenuItem).itemId == R.id.menuEvreTro }
    options.performItemClick(options.adapter.getView(position, null, options), position, options.adapter.getItemId(position))
    return until { (project.supportFragmentManager.fragments.lastOrNull() as? UnitSelectionFragment)?.takeIf { it.view != null } }
}
