package checklist

import app.agenda.AgendaTowerFragment
import app.checklist.ChecklistDetailFragment
import app.checklist.ChecklistFragment
import android.widget.ListView
import app.snag.SnagActionDialog
import app.ui.binding.SnagBinding
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import app.checklist.ProjectWorkProgressDialog
import app.checklist.SubmitInspectionDialog
import com.google.gson.JsonObject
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
        AppHost.tapAgendaRow(page, position, row)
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

    /** Asha's act-1 opened as the agenda opens an activity to inspect (its activityLiveData3: AssignmentCallback 2). */
    private fun openActivityToInspect(): Pair<ProjectActivity, ChecklistDetailFragment> {
        val project = AppHost.signedIn()
        val agenda = AppHost.agenda(project)
        agenda.agendaViewModel.activityLiveData3.value = until { project.viewModel.projectRepository.getActivity("act-1").blockingGet() }
        return project to until { project.supportFragmentManager.fragments.filterIsInstance<ChecklistDetailFragment>().singleOrNull()?.takeIf { it.isResumed } }
    }

    companion object {
        /** The category card of [room]'s page on [detail], its tab picked. */
        fun room(detail: ChecklistDetailFragment, room: String): View {
            val tabs = until { detail.viewBinding.tabs.takeIf { it.tabCount == 2 } }
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == room }.select()
            val tab = until { detail.childFragmentManager.fragments.filterIsInstance<ChecklistFragment>().singleOrNull { it.isResumed && it.arguments?.getString("CHECKLIST_TAB") == room } }
            return until { tab.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView }
        }

        /** The checkpoint rows of a category card, once its [count] rows are laid out. */
        fun rows(card: View, count: Int): ListView = until { findList(card)?.takeIf { it.childCount == count } }

        fun row(rows: ListView, position: Int) = rows.getChildAt(position).tag as ChecklistRowItemBinding

        private fun findList(view: android.view.View): ListView? = when (view) {
            is ListView -> view
            is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
            else -> null
        }
    }

    private fun oplogs(): List<JsonObject> = standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }
        ?.let { JsonParser.parseString(it).asJsonObject.entrySet().map { e -> e.value.asJsonObject["bundle"].asJsonObject } }.orEmpty()

    @Test
    fun checkpointMarkedNotApplicableThroughTheSnagSheet() {
        val (project, detail) = openActivityToInspect()
        // A tab per room; the Living Room tab is picked.
        val tabs = until { detail.viewBinding.tabs.takeIf { it.tabCount == 2 } }
        assertEquals(listOf("Bedroom", "Living Room"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        val room = room(detail, "Living Room")
        assertEquals(listOf("Walls", "Edges masked and clean", "1", "Even finish, no patches"), AppHost.visibleTexts(room))

        // A long press on the done mark of "Even finish, no patches" opens the snag sheet; the reason is given and sent.
        val rows = rows(room, 2)
        row(rows, 1).imageTwo.performLongClick()
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SnagActionDialog>().singleOrNull()?.takeIf { it.isResumed } }
        val b = sheet.getBinding() as SnagBinding
        b.etComments.setText("No patch work in this flat")
        b.btnSubmit.performClick()

        // The row shows N/A; its checkpoint log is saved so and its oplog reaches the server.
        until { row(rows, 1).imageFour.takeIf { it.isShown } }
        assertEquals("NOT_APPLICABLE", until { project.viewModel.projectRepository.getCheckpointLog("act-1", "cp-1").blockingGet().takeIf { it.checkedState == "NOT_APPLICABLE" } }.checkedState)
        val ops = until { oplogs().ifEmpty { null } }
        assertEquals(listOf("checkpoint_update", "cp-1", "NOT_APPLICABLE"), ops.single().let { op -> listOf("opAction", "row_id", "status").map { op[it].asString } })
    }

    @Test
    fun snagRaisedOnACheckpointThroughTheSnagSheet() {
        val (project, detail) = openActivityToInspect()
        val rows = rows(room(detail, "Living Room"), 2)
        // The snag mark of "Even finish, no patches" opens the snag sheet; the snag is described and sent.
        row(rows, 1).imageOne.performClick()
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SnagActionDialog>().singleOrNull()?.takeIf { it.isResumed } }
        val b = sheet.getBinding() as SnagBinding
        assertEquals("Painting inspection > Living Room > Walls", b.tvHeader.text.toString())
        b.etComments.setText("Patch beside the switch board")
        b.btnSubmit.performClick()

        // The row is flagged with its one snag; the snag is saved with the sheet's id, the checkpoint log holds it.
        assertEquals("1", until { row(rows, 1).labelTwo.takeIf { it.isShown } }.text.toString())
        val repository = project.viewModel.projectRepository
        val log = until { repository.getCheckpointLog("act-1", "cp-1").blockingGet().takeIf { it.checkedState == "SNAG_ADDED" } }
        val snag = repository.getSnag(log.snagIdList.single()).blockingGet()
        assertEquals(listOf(sheet.mSnagId, "Patch beside the switch board", "cp-1", "OPEN"), listOf(snag.id, snag.description, snag.rowId, snag.status))
        // Its oplogs reach the server: the snag's add and the checkpoint's update.
        val ops = until { oplogs().takeIf { it.size == 2 } }.associateBy { it["opAction"].asString }
        assertEquals(snag.id, ops.getValue("snag_add")["snag_id"].asString)
        assertEquals(listOf("cp-1", "SNAG_ADDED"), ops.getValue("checkpoint_update").let { op -> listOf("row_id", "status").map { op[it].asString } })
    }

    @Test
    fun checkpointMarkedInactive() {
        val (project, detail) = openActivityToInspect()
        val rows = rows(room(detail, "Living Room"), 2)
        // A tap on the done mark of "Even finish, no patches" takes it back: the row shows the open mark.
        row(rows, 1).imageTwo.performClick()
        until { row(rows, 1).imageThree.takeIf { it.isShown } }
        // Its checkpoint log is removed, the activity's status saved so, its oplog reaches the server.
        val repository = project.viewModel.projectRepository
        until { repository.getCheckpointLog("act-1", "cp-1").map { false }.onErrorReturnItem(true).blockingGet().takeIf { it } }
        until { repository.getActivity("act-1").blockingGet().checkpointStatus?.singleOrNull { "cp-1" in it }?.takeIf { it["cp-1"] == "INACTIVE" } }
        val op = until { oplogs().singleOrNull() }
        assertEquals(listOf("checkpoint_update", "cp-1", "INACTIVE"), listOf("opAction", "row_id", "status").map { op[it].asString })
    }

    @Test
    fun checklistSubmittedFromItsMenu() {
        val (project, detail) = openActivityToInspect()
        // The progress counts the mandatory checkpoints: one of two is done. The Bedroom's is marked done and Submit shows.
        until { detail.viewBinding.tvProgress.text.toString().takeIf { it == "1/2" } }
        row(rows(room(detail, "Bedroom"), 1), 0).imageThree.performClick()
        until { detail.viewBinding.tvProgress.text.toString().takeIf { it == "2/2" } }
        val menu = project.binding.toolbarContainer.menu
        until { menu.findItem(R.id.submit)?.takeIf { it.isVisible } }
        menu.performIdentifierAction(R.id.submit, 0)
        // The submit sheet takes the remarks.
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SubmitInspectionDialog>().singleOrNull()?.takeIf { it.isResumed } }
        sheet.binding.descriptionInput.setText("All rooms painted")
        sheet.binding.submitButton.performClick()

        // The unit's submit reaches the server with the remarks; the activity is saved submitted.
        val op = until { oplogs().singleOrNull { it["opAction"].asString == "unit_submit" } }
        assertEquals(listOf("act-1", "All rooms painted"), listOf("id", "submit_inspection_description").map { op[it].asString })
        until { project.viewModel.projectRepository.getActivity("act-1").blockingGet().takeIf { it.submitTag == "submitted" } }
        // The result goes back to the agenda that opened it: its tower tab reloads the activity.
        val agenda = project.supportFragmentManager.findFragmentByTag("Agenda")!!
        val page = agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().single()
        assertEquals("submitted", until { page.towerViewModel.reviewActivity.value?.takeIf { it.id == "act-1" } }.submitTag)
    }

    @Test
    fun searchHighlightsTheMatchingCheckpoints() {
        val (_, detail) = openChecklist()
        until { detail.childFragmentManager.fragments.filterIsInstance<ChecklistFragment>().firstOrNull()?.takeIf { it.isResumed } }
        detail.viewBinding.etSearch.setText("hollow")
        detail.viewBinding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The Kitchen page keeps the one matching checkpoint, the query marked in its title.
        val tab = until { detail.childFragmentManager.fragments.filterIsInstance<ChecklistFragment>().singleOrNull { it.isResumed && it.arguments?.getString("SEARCH_QUERY") == "hollow" } }
        val card = until { tab.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView }
        val title = row(rows(card, 1), 0).labelOne.text as Spanned
        assertEquals("No hollow tiles", title.toString())
        assertEquals(listOf(3 to 9), title.getSpans(0, title.length, ForegroundColorSpan::class.java).map { title.getSpanStart(it) to title.getSpanEnd(it) })
        // The clear mark empties the box and the room pages are built again without the query.
        detail.viewBinding.ivClear.performClick()
        assertEquals("", detail.viewBinding.etSearch.text.toString())
        until { detail.childFragmentManager.fragments.filterIsInstance<ChecklistFragment>().firstOrNull { it.isResumed && it.arguments?.getString("SEARCH_QUERY").isNullOrEmpty() } }
    }

    @Test
    fun workProgressHistoryFromTheChecklistsProgress() {
        val (project, detail) = openChecklist()
        // The progress opens the activity's work-progress history: its one update.
        detail.viewBinding.progressFrame.performClick()
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<ProjectWorkProgressDialog>().singleOrNull()?.takeIf { it.isResumed } }
        val list = until { sheet.binding.recyclerView.takeIf { it.childCount == 1 } }
        val texts = AppHost.visibleTexts(list)
        assertEquals(listOf("12% (+12)", "Kitchen floor relaid"), texts - texts[0])
        assertEquals("Ben Okafor | 03 Dec 2026", texts[0].substringBefore(","))
    }
}
