package agenda

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import app.agenda.AgendaTowerFragment
import app.agenda.callbacks.ProjectAgendaFragment
import app.sort.SortDialog
import app.ui.binding.SwitchBinding
import app.ui.binding.TabPagerBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import filter.ui.FilterDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The agenda of a synced property, reached as a user does: its summary, search box, sort, filters and assign-to-me switch. */
@RunWith(RobolectricTestRunner::class)
class AgendaScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    private lateinit var project: ProjectActivity

    /** Signs in and opens the property's agenda. */
    private fun agenda(): ProjectAgendaFragment {
        project = AppHost.signedIn()
        return AppHost.agenda(project)
    }

    private fun summary(b: TabPagerBinding, text: String) = until { b.firstLabel.text.toString().takeIf { it == text } }

    @Test
    fun summaryFollowsTheSearchBox() {
        val b = agenda().binding as TabPagerBinding
        summary(b, "2 Units | 2 Activities | Sort by A-Z")
        b.searchEdit.setText("Paint")
        summary(b, "1 Units | 1 Activities | Sort by A-Z")
        b.searchEdit.setText("")
        summary(b, "2 Units | 2 Activities | Sort by A-Z")
    }

    @Test
    fun sortChipAndFilterFab() {
        val agenda = agenda()
        val b = agenda.binding as TabPagerBinding
        summary(b, "2 Units | 2 Activities | Sort by A-Z")
        // The chip after the assign-to-me switch is the sort: its sheet picks another order.
        until { b.recyclerView.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SortDialog>().singleOrNull()?.view }
        val group = sheet.findViewById<android.view.ViewGroup>(R.id.sort_group)!!
        val rows = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
        rows.first { !it.isChecked }.performClick()
        until { b.firstLabel.text.toString().takeIf { it.startsWith("2 Units | 2 Activities | Sort by ") && !it.endsWith("A-Z") } }

        // The filter fab opens the filter dialog: the agenda's keys, the first one's values.
        val dialog = filterDialog()
        assertEquals(listOf("Filter", "By Floor", "1 item", "By Unit Type", "2 item", "By Activity", "2 item", "1", "Clear"), AppHost.visibleTexts(dialog.binding.root))
        // A unit type picked and applied narrows the agenda and shows as a chip.
        dialog.binding.topList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        until { dialog.binding.bottomList.findViewHolderForAdapterPosition(0)?.takeIf { "2BHK" in AppHost.visibleTexts(it.itemView) } }.itemView.performClick()
        dialog.binding.secondButton.performClick()
        until { b.firstLabel.text.toString().takeIf { it.startsWith("1 Units | 1 Activities") } }
        until { b.recyclerView.findViewHolderForAdapterPosition(2)?.itemView?.let { AppHost.visibleTexts(it) }?.takeIf { "2BHK" in it } }
        until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.mAdapter?.units?.map { it.title }?.takeIf { it == listOf("A-101") } }
        assertTrue(agenda.isResumed)
        // Cleared in the dialog, the agenda shows all again.
        filterDialog().binding.firstButton.performClick()
        until { b.firstLabel.text.toString().takeIf { it.startsWith("2 Units | 2 Activities") } }
        assertEquals(2, b.recyclerView.adapter!!.itemCount)
    }

    private fun filterDialog(): FilterDialogFragment {
        project.findViewById<View>(R.id.fab)!!.performClick()
        return until { project.supportFragmentManager.fragments.filterIsInstance<FilterDialogFragment>().singleOrNull()?.takeIf { it.isResumed } }
    }

    @Test
    fun assignToMeSwitchAndToolbar() {
        val agenda = agenda()
        val menu = project.binding.toolbarContainer.menu
        // Assigned to me: the sync and bell actions show, each with its counter.
        assertTrue(menu.findItem(R.id.sync).isVisible && menu.findItem(R.id.notifications).isVisible)
        assertEquals(listOf("0"), AppHost.visibleTexts(menu.findItem(R.id.notifications).actionView!!))
        // The sync action shows the replication's status: online after the pull, with its counter.
        val sync = menu.findItem(R.id.sync).actionView!!
        until { sync.findViewById<ImageView>(R.id.action_action_sync)!!.takeIf { shadowOf(it.drawable).createdFromResId == R.drawable.ic_online } }
        assertEquals(listOf(project.viewModel.count.value.toString()), AppHost.visibleTexts(sync))
        // Switched off, the agenda opens again for everyone's work, without those actions.
        val row = until { (agenda.binding as TabPagerBinding).recyclerView.findViewHolderForAdapterPosition(0) }
        SwitchBinding.bind(row.itemView).secondarySwitch.performClick()
        val all = until { (project.supportFragmentManager.findFragmentByTag("Agenda") as? ProjectAgendaFragment)?.takeIf { it !== agenda && it.isResumed } }
        assertFalse(all.agendaViewModel.assignedToMe)
        until { menu.findItem(R.id.sync).takeIf { !it.isVisible } }
        assertFalse(menu.findItem(R.id.notifications).isVisible)
    }

    @Test
    fun agendaPrefetchesSnagPhotos() {
        // The agenda's photo refresh downloads its snags' photos that the device lacks (snag-1's is in the bucket) into the image directory.
        agenda()
        val photo = java.io.File(project.filesDir.parent, "AppImages/s3/handoff-photos/snags/snag-1.png")
        until { photo.takeIf { it.length() > 0 } }
        assertEquals(listOf<Byte>(-119, 80, 78, 71), photo.readBytes().take(4))
    }
}
