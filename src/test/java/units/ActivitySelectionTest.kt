package units

import app.evretro.activity.ActivitySelectionFragment
import app.evretro.unit.BlockAdapter
import app.evretro.unit.UnitListDialogFragment
import app.inspection.InspectionAdapter
import app.project.start.ProjectStartFragment
import app.form.FormFieldSheet
import app.ui.binding.RecyclerItemBinding
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.inspection.InspectionDialogFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The activity types of a unit picked on the unit selection: an assigned activity opened, a new one started. */
@RunWith(RobolectricTestRunner::class)
class ActivitySelectionTest {
    @get:Rule
    val standIn = StandInServerRule()

    /** The unit selection's first unit, tapped: its activity types. */
    private fun firstUnitTypes(project: com.cytatec.handoff.project.screens.ProjectActivity): ActivitySelectionFragment {
        AppHost.agenda(project)
        val page = page(openUnitSelection(project)) { it.adapter.items.isNotEmpty() }
        val block = until { (page.requireBinding() as RecyclerItemBinding).listView.findViewHolderForAdapterPosition(0) as? BlockAdapter.BlockViewHolder }
        until { block.binding.itemList.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        return until { (project.supportFragmentManager.fragments.lastOrNull() as? ActivitySelectionFragment)?.takeIf { it.view != null } }
    }

    /** The unit selection's 3 BHK tab: Tower A's units, and a tap on one of them by name giving its activity types. */
    private fun towerAUnits(project: com.cytatec.handoff.project.screens.ProjectActivity): Pair<List<com.cytatec.handoff.models.evretro.UnitModel>, (String) -> ActivitySelectionFragment> {
        AppHost.agenda(project)
        val selection = openUnitSelection(project)
        page(selection) { it.adapter.items.isNotEmpty() }
        selection.binding.tabs.getTabAt(1)!!.select()
        val page = page(selection) { it.adapter.unitsByBlock["Tower A"]?.any { u -> u.grouped } == true }
        val units = page.adapter.unitsByBlock.getValue("Tower A")
        val block = until { (page.requireBinding() as RecyclerItemBinding).listView.findViewHolderForAdapterPosition(page.adapter.items.indexOf("Tower A")) as? BlockAdapter.BlockViewHolder }
        return units to { name ->
            until { block.binding.itemList.findViewHolderForAdapterPosition(units.indexOfFirst { it.name == name })?.itemView }.performClick()
            until { (project.supportFragmentManager.fragments.lastOrNull() as? ActivitySelectionFragment)?.takeIf { it.view != null && it.requireArguments().getString("UNIT_LABEL") == name } }
        }
    }

    @Test
    fun startAnActivityOnAUnit() {
        val project = AppHost.signedIn()
        val types = firstUnitTypes(project)
        val all = until { types.adapter.allActivities.takeIf { it.isNotEmpty() } }
        assertEquals("A-101", types.requireArguments().getString("UNIT_LABEL"))
        // Painting has A-101's activity (act-1, Asha's), Tiling none yet.
        assertEquals(listOf("Painting of A-101", "Painting", "NOT STARTED | NEXT STEP PENDING", "____", "Tiling"), AppHost.visibleTexts(types.binding.rvActivity))
        assertEquals(listOf("act-1", null), all.map { it.activityId })

        // The assigned activity opens its stage picker (it may jump to Verification).
        until { types.binding.rvActivity.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        val picker = until { project.supportFragmentManager.fragments.lastOrNull() as? InspectionDialogFragment }
        assertTrue("Verification" in AppHost.visibleTexts(until { picker.view }))
        picker.dismiss()

        // Tiling picked: the start sheet asks for a note; sent, a new activity is created and started.
        until { types.binding.rvActivity.findViewHolderForAdapterPosition(1)?.itemView }.performClick()
        val sheet = until { project.supportFragmentManager.fragments.lastOrNull() as? ProjectStartFragment }
        // Its details link opens the step's form data sheet.
        sheet.formBinding.labelTwo.performClick()
        val data = until { project.supportFragmentManager.fragments.filterIsInstance<FormFieldSheet>().singleOrNull()?.takeIf { it.view != null } }
        assertEquals(listOf("A-101", "Tiling"), listOf(data.binding.emptyText.text, data.binding.titleText.text).map { it.toString() })
        data.dismiss()
        until { sheet.formBinding.noteInput }.setText("Starting")
        sheet.formBinding.submitButton.performClick()
        val ops = until { standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject.entrySet().map { e -> e.value.asJsonObject["bundle"].asJsonObject } }?.takeIf { it.size == 2 }?.sortedBy { it["opAction"].asString } }
        assertEquals(listOf("create_unit_activity", "start_activity"), ops.map { it["opAction"].asString })
        assertEquals(listOf("unit-a101", "at-tile"), listOf("unitId", "activityTypeId").map { ops[0][it].asString })
        val id = ops[0]["unitActivityId"].asString
        assertEquals(listOf(id, "Starting"), listOf("activity_id", "comment").map { ops[1][it].asString })
        // The activity is saved with its work-start log.
        val saved = until { types.viewModel.projectRepository.getActivity(id).blockingGet() }
        assertEquals(listOf("A-101", "at-tile", "WORK_START", "Tiling"), listOf(saved.unitLabel, saved.activityTypeId, saved.progressTrack?.progressHistory?.logs?.single()?.eventType, saved.activityName))
        // The sheet's description field was left empty: the new activity takes no description from it.
        assertEquals(null, saved.description)

        // The assigned Painting's stage picker: Verification sent, act-1 moves to it keeping its
        // name and description (the sheet's empty title and description fields add nothing).
        until { types.binding.rvActivity.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        val rfi = until { project.supportFragmentManager.fragments.lastOrNull() as? InspectionDialogFragment }
        until { rfi.binding.inspectionItems.findViewHolderForAdapterPosition(0) as? InspectionAdapter.InspectionViewHolder }.binding.secondButton.performClick()
        rfi.binding.submitButton.performClick()
        val moved = until { types.viewModel.projectRepository.getActivity("act-1").blockingGet().takeIf { it.currentNode == "1" } }
        assertEquals(listOf("Painting", "Painting of A-101"), listOf(moved.activityName, moved.description))
    }

    @Test
    fun startSheetsCloseWhenTheScreenIsMadeAgain() {
        val project = AppHost.signedIn()
        val types = firstUnitTypes(project)
        until { types.binding.rvActivity.findViewHolderForAdapterPosition(1)?.itemView }.performClick()
        until { project.supportFragmentManager.fragments.lastOrNull() as? ProjectStartFragment }.formBinding.labelTwo.performClick()
        until { project.supportFragmentManager.fragments.filterIsInstance<FormFieldSheet>().singleOrNull()?.view }
        // Rotated: the system makes the screen again; the start sheet and its form data sheet, made again without their
        // data, close, and the start sheet the unit's screen opens again is the unit's.
        val again = AppHost.recreate(project) as com.cytatec.handoff.project.screens.ProjectActivity
        until { again.supportFragmentManager.fragments.takeIf { f -> f.none { it is FormFieldSheet } && f.filterIsInstance<ProjectStartFragment>().singleOrNull()?.unitName == "A-101" } }
    }

    @Test
    fun groupedUnitOffersItsUnitsToPick() {
        val project = AppHost.signedIn()
        // Tower A's 3 BHK units: the unit group s9d-ug shows once, under its title.
        val (units, pick) = towerAUnits(project)
        assertEquals(listOf("A-102", "A-103", "A-2 east wing"), units.map { it.name }.sorted())

        // A-103's Painting is Asha's own (current user usr-1): its row reads ME, not delegated.
        val own = pick("A-103")
        until { own.adapter.allActivities.takeIf { it.isNotEmpty() } }
        assertTrue("ME(Asha Rao)" in AppHost.visibleTexts(until { own.binding.rvActivity.findViewHolderForAdapterPosition(0)?.itemView }))

        // The group's Painting offers the group's units without one (A-205 has s9d-act-2) in the pick sheet; a tap picks it.
        val group = pick("A-2 east wing")
        assertEquals("s9d-ug", group.requireArguments().getString("GROUPED_ID"))
        until { group.adapter.allActivities.takeIf { it.isNotEmpty() } }
        until { group.binding.rvActivity.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<UnitListDialogFragment>().singleOrNull()?.takeIf { it.view != null } }
        assertEquals(listOf("Painting", "A-2 east wing"), listOf(sheet.binding.titleText.text.toString(), sheet.binding.footerText.text.toString()))
        assertEquals("A-206", AppHost.visibleTexts(until { sheet.binding.itemList.findViewHolderForAdapterPosition(0)?.itemView }).first())
        assertEquals(1, sheet.binding.itemList.adapter!!.itemCount)
        sheet.binding.itemList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("s9d-u2"), sheet.selectedUnits.map { it.id })
        assertTrue(sheet.binding.confirmButton.isEnabled)
        sheet.dismiss()

        // The group's Plastering (s9i-at-plaster) may jump from its first node to Verification: both units
        // picked, Confirm opens the stage sheet; sent, each unit gets its activity and the oplogs go out.
        until { group.binding.rvActivity.findViewHolderForAdapterPosition(group.adapter.displayedActivities.indexOfFirst { it.id == "s9i-at-plaster" })?.itemView }.performClick()
        val picks = until { project.supportFragmentManager.fragments.filterIsInstance<UnitListDialogFragment>().singleOrNull()?.takeIf { it.view != null && it.binding.itemList.adapter?.itemCount == 2 } }
        for (i in 0..1) until { picks.binding.itemList.findViewHolderForAdapterPosition(i)?.itemView }.performClick()
        picks.binding.confirmButton.performClick()
        val stage = until { project.supportFragmentManager.fragments.lastOrNull() as? InspectionDialogFragment }
        assertEquals(listOf("Verification"), AppHost.visibleTexts(until { stage.binding.inspectionItems.findViewHolderForAdapterPosition(0)?.itemView }).take(1))
        until { stage.binding.inspectionItems.findViewHolderForAdapterPosition(0) as? InspectionAdapter.InspectionViewHolder }.binding.secondButton.performClick()
        stage.binding.submitButton.performClick()
        val ops = until { standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject.entrySet().map { e -> e.value.asJsonObject["bundle"].asJsonObject } }?.takeIf { it.size == 3 }?.sortedBy { it["opAction"].asString } }
        assertEquals(listOf("create_multi_unit_activity", "request_for_inspection", "request_for_inspection"), ops.map { it["opAction"].asString })
        assertEquals(listOf("s9i-at-plaster", "s9d-ug"), listOf("activityTypeId", "groupId").map { ops[0][it].asString })
        val picked = ops[0]["unitSelections"].asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("s9d-u1", "s9d-u2"), picked.map { it["unitId"].asString }.sorted())
        assertEquals(picked.map { it["unitActivityId"].asString }.sorted(), ops.drop(1).map { it["activity_id"].asString }.sorted())
        // Saved at Verification, in the group; 200 ms on, the screen counts the units submitted.
        val saved = picked.map { p -> until { group.viewModel.projectRepository.getActivity(p["unitActivityId"].asString).blockingGet().takeIf { it.currentNode == "1" } } }
        assertEquals(listOf("s9d-ug"), saved.map { it.unitGroupId }.distinct())
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        until { ShadowToast.getTextOfLatestToast()?.takeIf { it == "2 Activity Submitted" } }
    }

    @Test
    fun stagePickerClosesWhenTheScreenIsMadeAgain() {
        val project = AppHost.signedIn()
        val types = firstUnitTypes(project)
        until { types.binding.rvActivity.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        until { (project.supportFragmentManager.fragments.lastOrNull() as? InspectionDialogFragment)?.view }
        // Rotated: the system makes the screen again; the stage picker, made again without the stages, closes, and the
        // one the unit's screen opens again offers them.
        val again = AppHost.recreate(project) as com.cytatec.handoff.project.screens.ProjectActivity
        until { again.supportFragmentManager.fragments.filterIsInstance<InspectionDialogFragment>().singleOrNull()?.view?.takeIf { "Verification" in AppHost.visibleTexts(it) } }
    }

    @Test
    fun unitPickSheetClosesWhenTheScreenIsMadeAgain() {
        val project = AppHost.signedIn()
        val group = towerAUnits(project).second("A-2 east wing")
        until { group.adapter.allActivities.takeIf { it.isNotEmpty() } }
        until { group.binding.rvActivity.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        until { project.supportFragmentManager.fragments.filterIsInstance<UnitListDialogFragment>().singleOrNull()?.view }
        // Rotated: the system makes the screen again; the Painting's pick sheet, made again without its units, closes,
        // and the one the group's screen opens again has the activity's title.
        val again = AppHost.recreate(project) as com.cytatec.handoff.project.screens.ProjectActivity
        until { again.supportFragmentManager.fragments.filterIsInstance<UnitListDialogFragment>().singleOrNull()?.takeIf { it.view != null && it.binding.titleText.text.toString() == "Painting" } }
    }
}
