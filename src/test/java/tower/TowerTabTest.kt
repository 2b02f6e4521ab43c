package tower

import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView
import app.agenda.AgendaTowerFragment
import app.inspection.InspectionAdapter
import app.inspection.InspectionDialogFragment
import com.cytatec.handoff.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.fragment.app.DialogFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import app.evretro.unit.UnitSelectionFragment
import java.util.concurrent.TimeUnit
import app.project.start.ProjectStartFragment
import app.checklist.ChecklistDetailFragment
import com.google.gson.JsonParser
import app.agenda.callbacks.ProjectAgendaFragment
import com.cytatec.handoff.project.screens.ProjectActivity
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The agenda's tower tab: its units with their activity rows, the create-options popup; a tap routes the activity; a child's result reloads it. */
@RunWith(RobolectricTestRunner::class)
class TowerTabTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun towerTabRoutesAndReloads() {
        val project = AppHost.signedIn()
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        assertEquals(listOf("A-101", "A-102"), page.mAdapter.units.map { it.title })

        // The create-options popup offers what the project's permissions give this user.
        project.binding.toolbarContainer.menu.performIdentifierAction(R.id.drop_down_menu, 0)
        val popup = until { Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        val options = popup.contentView as ListView
        assertEquals(listOf(R.id.menuRfi, R.id.menuStartNew, R.id.menuCreateUnit, R.id.menuEvreTro), (0 until options.adapter.count).map { (options.adapter.getItem(it) as MenuItem).itemId })
        popup.dismiss()

        // A tap on A-101's Painting row: no start step, no fix, so the inspection stage picker opens (a maker requests the inspection).
        AppHost.tapAgendaRow(page, 0, 0)
        val picker = until { project.supportFragmentManager.fragments.lastOrNull() as? InspectionDialogFragment }
        assertEquals(listOf("Request for Inspection", "Painting", "Verification", "A-101", "Send"), AppHost.visibleTexts(picker.view!!))

        // A child screen's result for this tab reloads the activity.
        agenda.childFragmentManager.setFragmentResult("CHECKLISTTower A", Bundle().apply { putString("ACTIVITY_ID", "act-1") })
        assertEquals("act-1", until { page.towerViewModel.reviewActivity.value?.id })
    }

    @Test
    fun inspectionStagePickSendsTheRequest() {
        val project = AppHost.signedIn()
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        AppHost.tapAgendaRow(page, 0, 0)
        val picker = until { project.supportFragmentManager.fragments.lastOrNull() as? InspectionDialogFragment }

        // The picker offers the stages act-1 may jump to; the maker picks Verification and sends.
        val stage = until { picker.binding.inspectionItems.findViewHolderForAdapterPosition(0) as? InspectionAdapter.InspectionViewHolder }
        assertEquals("Verification", stage.binding.secondButton.text.toString())
        stage.binding.secondButton.performClick()
        picker.binding.submitButton.performClick()

        // The activity moves to that stage and is saved; the request's oplog reaches the server.
        assertEquals("The RFI sent to next user checker", until { ShadowToast.getTextOfLatestToast() })
        assertEquals("1", until { project.viewModel.projectRepository.getActivity("act-1").blockingGet().takeIf { it.currentNode == "1" } }.currentNode)
        val bundle = until { standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" } }
            .let { JsonParser.parseString(it).asJsonObject.entrySet().single().value.asJsonObject["bundle"].asJsonObject }
        assertEquals(listOf("request_for_inspection", "0", "1", "act-1"), listOf("opAction", "current_stage", "startInspectionStage", "activity_id").map { bundle[it].asString })

        // The sent activity's row is tagged submitted: a second tap says it cannot be updated now.
        AppHost.tapAgendaRow(page, 0, 0)
        val alert = until { project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? DialogFragment }
        assertTrue(project.getString(R.string.activity_update_unavailable) in AppHost.visibleTexts(until { alert.dialog?.window?.decorView }))
    }

    @Test
    fun startWorkFromTheTower() {
        val project = AppHost.signedIn()
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        // A-102's Tiling has a start step and no progress yet: the tap opens the start sheet.
        AppHost.tapAgendaRow(page, 1, 0)
        startTiling(project, standIn.server, "Tiling begins")
        // Work started, the activity's checklist opens.
        until { project.supportFragmentManager.fragments.lastOrNull() as? ChecklistDetailFragment }
    }

    /** The create-options popup's [item] picked: the unit selection it opens. */
    private fun pickCreateOption(project: ProjectActivity, item: Int): UnitSelectionFragment {
        project.binding.toolbarContainer.menu.performIdentifierAction(R.id.drop_down_menu, 0)
        val popup = until { Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        val options = popup.contentView as ListView
        val position = (0 until options.adapter.count).first { (options.adapter.getItem(it) as MenuItem).itemId == item }
        options.performItemClick(options.adapter.getView(position, null, options), position, options.adapter.getItemId(position))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        return until { (project.supportFragmentManager.fragments.lastOrNull() as? UnitSelectionFragment)?.takeIf { it.view != null } }
    }

    @Test
    fun createOptionsOpenTheUnitSelection() {
        val project = AppHost.signedIn()
        AppHost.agenda(project)
        // Each of the popup's items opens the unit selection for its operation; back on the agenda the popup opens again.
        for ((item, operation) in listOf(R.id.menuEvreTro to "start_activity", R.id.menuRfi to "request_for_inspection", R.id.menuStartNew to "start_new_inspection")) {
            assertEquals(operation, pickCreateOption(project, item).requireArguments().getString("ACTION_TYPE"))
            project.onBackPressedDispatcher.onBackPressed()
            until { project.supportFragmentManager.fragments.lastOrNull() as? ProjectAgendaFragment }
        }
    }

    @Test
    fun createUnitFromThePopup() {
        // The item is offered when the role allows it and the remote config's unit_creation flag is on (the seed's template).
        val project = AppHost.signedIn()
        AppHost.agenda(project)
        val selection = pickCreateOption(project, R.id.menuCreateUnit)
        assertEquals("create_new_unit", selection.requireArguments().getString("ACTION_TYPE"))
    }

    @Test
    fun actionMapRoutesTheTap() {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "ben.okafor@example.com", "Handoff#Ben2") as ProjectActivity
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        fun tap(activityId: String) {
            val position = page.mAdapter.units.indexOfFirst { unit -> unit.activities!!.any { it.id == activityId } }
            val row = page.mAdapter.units[position].activities!!.indexOfFirst { it.id == activityId }
            AppHost.tapAgendaRow(page, position, row)
        }
        fun checklist() = until { project.supportFragmentManager.fragments.filterIsInstance<ChecklistDetailFragment>().singleOrNull()?.takeIf { it.isResumed } }
            .requireArguments().let { listOf(it.getString("ACTIVITY_ID"), it.getBoolean("FROM_JALLALIO")) }.also {
                project.onBackPressedDispatcher.onBackPressed()
                until<Any> { page.takeIf { project.supportFragmentManager.fragments.none { f -> f is ChecklistDetailFragment } } }
            }
        // "Inspection" in the action map: the checklist opens to inspect; "Jallalio": it opens for the fixes.
        tap("h13-act-insp")
        assertEquals(listOf("h13-act-insp", false), checklist())
        tap("act-7")
        assertEquals(listOf("act-7", true), checklist())
        // A multi-check activity that Asha holds: view only, the alert names her.
        tap("h13-act-view")
        val alert = until { project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? DialogFragment }
        assertTrue("This activity is assigned to Asha Rao" in AppHost.visibleTexts(until { alert.dialog?.window?.decorView }))
    }

    companion object {
        /** A-102's Tiling start sheet, open on [project]: [note] sent, its WORK_START log is saved and its oplog reaches [server]. */
        fun startTiling(project: ProjectActivity, server: server.StandInServer, note: String) {
            val sheet = until { project.supportFragmentManager.fragments.lastOrNull() as? ProjectStartFragment }
            until { sheet.formBinding.noteInput }.setText(note)
            sheet.formBinding.submitButton.performClick()
            val log = until { project.viewModel.projectRepository.getActivity("act-2").blockingGet().progressTrack?.progressHistory?.logs?.singleOrNull() }
            assertEquals(listOf("WORK_START", note), listOf(log.eventType, log.data.comment))
            val bundle = until { server.realtimeValue("oplogs")?.takeIf { it != "null" } }
                .let { JsonParser.parseString(it).asJsonObject.entrySet().single().value.asJsonObject["bundle"].asJsonObject }
            assertEquals(listOf("work_start", "act-2", "unit-a102"), listOf("opAction", "id", "unit_id").map { bundle[it].asString })
        }
    }
}
