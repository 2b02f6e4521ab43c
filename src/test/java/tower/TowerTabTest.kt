package tower

import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.agenda.AgendaAdapter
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
        assertEquals(listOf(R.id.menuRfi, R.id.menuStartNew, R.id.menuEvreTro), (0 until options.adapter.count).map { (options.adapter.getItem(it) as MenuItem).itemId })
        popup.dismiss()

        // A tap on A-101's Painting row: no start step, no fix, so the inspection stage picker opens (a maker requests the inspection).
        val unit = until { page.view!!.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0) as? AgendaAdapter.UnitViewHolder }
        val inner = until { unit.binding.itemList.findViewHolderForAdapterPosition(0)?.itemView }
        inner.performClick()
        val picker = until { project.supportFragmentManager.fragments.lastOrNull() as? InspectionDialogFragment }
        assertEquals(listOf("Send", "Verification", "Painting", "Request for Inspection", "A-101"), AppHost.visibleTexts(picker.view!!))

        // A child screen's result for this tab reloads the activity.
        agenda.childFragmentManager.setFragmentResult("CHECKLISTTower A", Bundle().apply { putString("ACTIVITY_ID", "act-1") })
        assertEquals("act-1", until { page.towerViewModel.reviewActivity.value?.id })
    }

    @Test
    fun inspectionStagePickSendsTheRequest() {
        val project = AppHost.signedIn()
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        val unit = until { page.view!!.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0) as? AgendaAdapter.UnitViewHolder }
        until { unit.binding.itemList.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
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
        val row = until { (page.view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0) as AgendaAdapter.UnitViewHolder).binding.itemList.findViewHolderForAdapterPosition(0)?.itemView }
        row.performClick()
        val alert = until { project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? DialogFragment }
        assertTrue(project.getString(R.string.activity_update_unavailable) in AppHost.visibleTexts(until { alert.dialog?.window?.decorView }))
    }

    @Test
    fun startWorkFromTheTower() {
        val project = AppHost.signedIn()
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        // A-102's Tiling has a start step and no progress yet: the tap opens the start sheet.
        val unit = until { page.view!!.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(1) as? AgendaAdapter.UnitViewHolder }
        until { unit.binding.itemList.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        val sheet = until { project.supportFragmentManager.fragments.lastOrNull() as? ProjectStartFragment }
        until { sheet.formBinding.noteInput }.setText("Tiling begins")
        sheet.formBinding.submitButton.performClick()

        // The WORK_START log is saved in the activity's progress track and its oplog reaches the server.
        val log = until { project.viewModel.projectRepository.getActivity("act-2").blockingGet().progressTrack?.progressHistory?.logs?.singleOrNull() }
        assertEquals(listOf("WORK_START", "Tiling begins"), listOf(log.eventType, log.data.comment))
        val bundle = until { standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" } }
            .let { JsonParser.parseString(it).asJsonObject.entrySet().single().value.asJsonObject["bundle"].asJsonObject }
        assertEquals(listOf("work_start", "act-2", "unit-a102"), listOf("opAction", "id", "unit_id").map { bundle[it].asString })
        // Work started, the activity's checklist opens.
        until { project.supportFragmentManager.fragments.lastOrNull() as? ChecklistDetailFragment }
    }

    @Test
    fun createOptionOpensTheUnitSelection() {
        val project = AppHost.signedIn()
        AppHost.agenda(project)
        // The popup's start-activity item opens the unit selection for that operation.
        project.binding.toolbarContainer.menu.performIdentifierAction(R.id.drop_down_menu, 0)
        val popup = until { Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        val options = popup.contentView as ListView
        val position = (0 until options.adapter.count).first { (options.adapter.getItem(it) as MenuItem).itemId == R.id.menuEvreTro }
        options.performItemClick(options.adapter.getView(position, null, options), position, options.adapter.getItemId(position))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val selection = until { (project.supportFragmentManager.fragments.lastOrNull() as? UnitSelectionFragment)?.takeIf { it.view != null } }
        assertEquals("start_activity", selection.requireArguments().getString("ACTION_TYPE"))
    }
}
