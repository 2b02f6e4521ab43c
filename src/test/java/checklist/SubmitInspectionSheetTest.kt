package checklist

import androidx.recyclerview.widget.RecyclerView
import app.agenda.AgendaAdapter
import app.agenda.AgendaTowerFragment
import app.checklist.ChecklistDetailFragment
import app.checklist.SubmitInspectionDialog
import app.ui.binding.SubmitDialogBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The submit-inspection sheet as the checklist screen's menu opens it: its remarks, mandatory when the step asks a reason. */
@RunWith(RobolectricTestRunner::class)
class SubmitInspectionSheetTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun rejectRefusesEmptyRemarksThenSendsThem() {
        // Ben's A-102 skirting fixes (h14-act-4, its step asks a REASON) from the agenda's tower tab: its checklist opens.
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "ben.okafor@example.com", "Handoff#Ben2") as ProjectActivity
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        val position = page.mAdapter.units.indexOfFirst { it.title == "A-102" }
        val row = page.mAdapter.units[position].activities!!.indexOfFirst { it.id == "h14-act-4" }
        val unit = until { page.view!!.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(position) as? AgendaAdapter.UnitViewHolder }
        until { unit.binding.itemList.findViewHolderForAdapterPosition(row)?.itemView }.performClick()
        until { project.supportFragmentManager.fragments.filterIsInstance<ChecklistDetailFragment>().singleOrNull()?.takeIf { it.isResumed } }

        // The menu's hold item opens the sheet: without remarks it refuses to submit; the photo may be skipped.
        project.binding.toolbarContainer.menu.performIdentifierAction(R.id.holdChecklist, 0)
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SubmitInspectionDialog>().singleOrNull()?.takeIf { it.isResumed } }
        val b = sheet.binding as SubmitDialogBinding
        assertFalse(b.submitButton.isEnabled)
        b.descriptionInput.setText("Skirting loose behind the door")
        until { b.submitButton.takeIf { it.isEnabled } }.performClick()

        // The unit is submitted as rejected with the remarks; its oplog reaches the server.
        val bundle = until { standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject.entrySet().map { e -> e.value.asJsonObject["bundle"].asJsonObject } }?.singleOrNull { it["opAction"].asString == "unit_submit" } }
        assertEquals(listOf("h14-act-4", "REJECT", "Skirting loose behind the door"), listOf("id", "submit_flag", "submit_inspection_description").map { bundle[it].asString })
    }
}
