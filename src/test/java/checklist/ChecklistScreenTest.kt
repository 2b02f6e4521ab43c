package checklist

import androidx.recyclerview.widget.RecyclerView
import app.agenda.AgendaAdapter
import app.agenda.AgendaTowerFragment
import app.checklist.ChecklistDetailFragment
import app.checklist.ChecklistFragment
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

/** A "Jallalio" activity's agenda row opens its checklist: room tabs, checkpoint rows and their flags. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp") // the screen's header and its room pages fit
class ChecklistScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    /** Ben's A-102 tiling fixes (act-4) from the agenda's tower tab: the checklist detail screen opens. */
    private fun openChecklist(): Pair<ProjectActivity, ChecklistDetailFragment> {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "ben.okafor@example.com", "Handoff#Ben2") as ProjectActivity
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        val position = page.mAdapter.units.indexOfFirst { it.title == "A-102" }
        val row = page.mAdapter.units[position].activities!!.indexOfFirst { it.id == "act-4" }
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
}
