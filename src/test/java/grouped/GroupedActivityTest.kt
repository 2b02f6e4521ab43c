package grouped

import agenda.group.view.ConfirmationDialogFragment
import agenda.group.view.GroupedActivityFragment
import agenda.group.view.GroupedTabFragment
import agenda.group.view.GroupedActivityDetailsFragment
import app.checklist.ChecklistDetailFragment
import app.checklist.SubmitInspectionDialog
import checklist.ChecklistScreenTest
import app.ui.binding.AnimatedListBinding
import app.agenda.AgendaTowerFragment
import app.ui.binding.ButtonRecyclerBinding
import app.ui.binding.DualRecyclerBinding
import app.ui.binding.TabPagerButtonBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import com.google.gson.JsonParser
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** A unit group's row on the agenda opens the grouped screen: its tabs per action, two "make" units picked and sent for inspection. */
@RunWith(RobolectricTestRunner::class)
class GroupedActivityTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun groupRowOpensTabsAndSendsPickedUnitsForInspection() {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "ben.okafor@example.com", "Handoff#Ben2") as ProjectActivity
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        val position = page.mAdapter.units.indexOfFirst { it.title == "A-2 flats" }
        AppHost.tapAgendaRow(page, position, 0)

        // The grouped screen: one tab per action of the group's activities.
        val grouped = until { project.supportFragmentManager.fragments.filterIsInstance<GroupedActivityFragment>().singleOrNull()?.takeIf { it.isResumed } }
        val b = grouped.binding as TabPagerButtonBinding
        val tabs = until { b.tabLayout.takeIf { it.tabCount > 0 } }
        assertEquals(listOf(listOf("Make"), listOf("Inspect")), (0 until tabs.tabCount).map { AppHost.visibleTexts(tabs.getTabAt(it)!!.customView!!) })

        // The Make tab lists; both are picked, then sent.
        val tab = until { grouped.childFragmentManager.fragments.filterIsInstance<GroupedTabFragment>().firstOrNull()?.takeIf { it.isResumed } }
        val list = (tab.binding as DualRecyclerBinding).recyclerView
        val rows = until { (0..1).map { list.findViewHolderForAdapterPosition(it)?.itemView ?: return@until null } }
        assertEquals(listOf("A-201", "A-202"), rows.map { AppHost.visibleTexts(it).first() })
        rows.forEach { it.performClick() }
        until { b.actionButton.takeIf { it.isShown } }.performClick()

        val confirm = until { project.supportFragmentManager.fragments.filterIsInstance<ConfirmationDialogFragment>().singleOrNull()?.takeIf { it.isResumed } }
        assertEquals(listOf("Confirmation", "Send the A-2 flats \n listed below for Inspection?", "A-201", "A-202", "Send"), AppHost.visibleTexts(confirm.dialog!!.window!!.decorView))
        (confirm.requireBinding() as ButtonRecyclerBinding).actionButton.performClick()

        // Sent: A-201 may jump to its Verification stage, so an inspection starts there; A-202 is submitted as a unit.
        val ops = until { standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject.entrySet().map { e -> e.value.asJsonObject["bundle"].asJsonObject } }?.takeIf { it.size == 2 } }
        assertEquals(setOf(listOf("start_inspection", "act-g1", "1"), listOf("unit_submit", "act-g2", null)),
            ops.map { listOf(it["opAction"].asString, (it["activity_id"] ?: it["id"]).asString, it["startInspectionStage"]?.asString) }.toSet())
        val repository = project.viewModel.projectRepository
        assertEquals(listOf("submitted", "1"), until { repository.getActivity("act-g1").blockingGet().takeIf { it.submitTag == "submitted" } }.let { listOf(it.submitTag, it.currentNode) })
        until { repository.getActivity("act-g2").blockingGet().takeIf { it.submitTag == "submitted" } }
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp") // the checklist's header and its room pages fit
    fun multiActivitySubmitScreenThenAChildsChecklistSavesTheParent() {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "ben.okafor@example.com", "Handoff#Ben2") as ProjectActivity
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        val position = page.mAdapter.units.indexOfFirst { it.title == "A-2 flats" }
        AppHost.tapAgendaRow(page, position, 0)
        val grouped = until { project.supportFragmentManager.fragments.filterIsInstance<GroupedActivityFragment>().singleOrNull()?.takeIf { it.isResumed } }
        val tabs = until { (grouped.binding as TabPagerButtonBinding).tabLayout.takeIf { it.tabCount > 1 } }

        // The Inspect tab: A-204's multi-check painting (Ben's action an inspection) is picked.
        tabs.getTabAt(1)!!.select()
        val row = until {
            val tab = grouped.childFragmentManager.fragments.filterIsInstance<GroupedTabFragment>().firstOrNull { it.isResumed }
            val list = (tab!!.binding as DualRecyclerBinding).recyclerView
            (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }.firstOrNull { AppHost.visibleTexts(it).first() == "A-204" }
        }
        row.performClick()
        // The pick is routed by Ben's action (he holds it and inspects): a notice names him.
        val notice = until { project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? DialogFragment }
        assertTrue(AppHost.visibleTexts(until { notice.dialog?.window?.decorView }).any { "Ben Okafor" in it })

        // The submit screen over the grouped screen: the picked activity's unit and name, the tab's activities left to submit.
        val submit = until { grouped.childFragmentManager.fragments.filterIsInstance<GroupedActivityDetailsFragment>().singleOrNull()?.takeIf { it.isResumed } }
        val b = submit.binding as AnimatedListBinding
        assertEquals(listOf("A-204", "Painting"), listOf(b.subtitleText.text.toString(), b.badgeText.text.toString()))
        assertEquals("02 more check items below", b.actionText.text.toString())
        val item = until { b.recyclerView.findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals("A-203", AppHost.visibleTexts(item).first())
        // One of them tapped: its checklist opens, from the grouped screen.
        item.performClick()
        val checklist = until { project.supportFragmentManager.fragments.filterIsInstance<ChecklistDetailFragment>().singleOrNull()?.takeIf { it.isResumed } }
        assertEquals(listOf("act-g3", true), checklist.requireArguments().let { listOf(it.getString("ACTIVITY_ID"), it.getBoolean("FROM_GROUPED_ACTIVITY")) })

        // Its two mandatory checkpoints done, the checklist is submitted from its menu.
        ChecklistScreenTest.row(ChecklistScreenTest.rows(ChecklistScreenTest.room(checklist, "Living Room"), 2), 1).imageThree.performClick()
        ChecklistScreenTest.row(ChecklistScreenTest.rows(ChecklistScreenTest.room(checklist, "Bedroom"), 1), 0).imageThree.performClick()
        val menu = project.binding.toolbarContainer.menu
        until { menu.findItem(R.id.submit)?.takeIf { it.isVisible } }
        menu.performIdentifierAction(R.id.submit, 0)
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SubmitInspectionDialog>().singleOrNull()?.takeIf { it.isResumed } }
        sheet.binding.descriptionInput.setText("A-203 painted")
        sheet.binding.submitButton.performClick()

        // The checklist's result comes back to the grouped screen: the picked multi activity (the parent) is saved with A-203 submitted under it.
        val repository = project.viewModel.projectRepository
        val parent = until { repository.getActivity("h13-act-multi").blockingGet().takeIf { it.submittedActivities.isNotEmpty() } }
        assertEquals(listOf(listOf("act-g3"), "updated", "Active"), listOf(parent.submittedActivities.toList(), parent.submitTag, parent.activityStatus))
    }
}
