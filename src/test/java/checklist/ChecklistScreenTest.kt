package checklist

import androidx.recyclerview.widget.RecyclerView
import app.agenda.AgendaAdapter
import app.agenda.AgendaTowerFragment
import app.checklist.ChecklistDetailFragment
import app.checklist.ChecklistFragment
import android.widget.ListView
import app.snag.SnagActionDialog
import app.ui.binding.SnagBinding
import com.google.gson.JsonParser
import databinding.ChecklistRowItemBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The checklist screen from the agenda: its rooms, checkpoint rows and their flags; a checkpoint marked through the snag sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp") // the screen's header and its room pages fit
class ChecklistScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    /** Ben's A-102 tiling fixes (act-7) from the agenda's tower tab: the checklist detail screen opens. */
    private fun openChecklist(): Pair<ProjectActivity, ChecklistDetailFragment> {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "ben.okafor@example.com", "Handoff#Ben2") as ProjectActivity
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        val position = page.mAdapter.units.indexOfFirst { it.title == "A-102" }
        val row = page.mAdapter.units[position].activities!!.indexOfFirst { it.id == "act-7" }
        val unit = until { page.view!!.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(position) as? AgendaAdapter.UnitViewHolder }
        until { unit.binding.itemList.findViewHolderForAdapterPosition(row)?.itemView }.performClick()
        return project to until { project.supportFragmentManager.fragments.filterIsInstance<ChecklistDetailFragment>().singleOrNull()?.takeIf { it.isResumed } }
    }

    @Test
    fun checklistRowsAndTheirFlags() {
        val (_, detail) = openChecklist()
        val tab = until { detail.childFragmentManager.fragments.filterIsInstance<ChecklistFragment>().firstOrNull()?.takeIf { it.isResumed } }
        val room = until { tab.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView }
        // The Kitchen page: its Floor category with its rows (by title), neither yet marked.
        assertEquals(listOf("Floor", "No hollow tiles", "Tiles level, joints even"), AppHost.visibleTexts(room))
    }

    @Test
    fun checkpointMarkedNotApplicableThroughTheSnagSheet() {
        // Asha's act-1 opens as the agenda opens an activity to inspect (its activityLiveData3: AssignmentCallback 2).
        val project = AppHost.signedIn()
        val agenda = AppHost.agenda(project)
        agenda.agendaViewModel.activityLiveData3.value = until { project.viewModel.projectRepository.getActivity("act-1").blockingGet() }
        val detail = until { project.supportFragmentManager.fragments.filterIsInstance<ChecklistDetailFragment>().singleOrNull()?.takeIf { it.isResumed } }
        // A tab per room; the Living Room tab is picked.
        val tabs = until { detail.viewBinding.tabs.takeIf { it.tabCount == 2 } }
        assertEquals(listOf("Bedroom", "Living Room"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        val tab = until { detail.childFragmentManager.fragments.filterIsInstance<ChecklistFragment>().singleOrNull { it.isResumed && it.arguments?.getString("CHECKLIST_TAB") == "Living Room" } }
        val room = until { tab.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals(listOf("Walls", "Edges masked and clean", "1", "Even finish, no patches"), AppHost.visibleTexts(room))

        // A long press on the done mark of "Even finish, no patches" opens the snag sheet; the reason is given and sent.
        val rows = until { (room as android.view.ViewGroup).let { findList(it) }?.takeIf { it.childCount == 2 } }
        (rows.getChildAt(1).tag as ChecklistRowItemBinding).imageTwo.performLongClick()
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SnagActionDialog>().singleOrNull()?.takeIf { it.isResumed } }
        val b = sheet.getBinding() as SnagBinding
        b.etComments.setText("No patch work in this flat")
        b.btnSubmit.performClick()

        // The row shows N/A; its checkpoint log is saved so and its oplog reaches the server.
        until { (rows.getChildAt(1).tag as ChecklistRowItemBinding).imageFour.takeIf { it.isShown } }
        assertEquals("NOT_APPLICABLE", until { project.viewModel.projectRepository.getCheckpointLog("act-1", "cp-1").blockingGet().takeIf { it.checkedState == "NOT_APPLICABLE" } }.checkedState)
        val ops = until { standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject.entrySet().map { e -> e.value.asJsonObject["bundle"].asJsonObject } } }
        assertEquals(listOf("checkpoint_update", "cp-1", "NOT_APPLICABLE"), ops.single().let { op -> listOf("opAction", "row_id", "status").map { op[it].asString } })
    }

    private fun findList(view: android.view.View): ListView? = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
