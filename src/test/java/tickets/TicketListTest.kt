package tickets

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.propertyselection.ModuleClickHandler
import app.ticket.details.TicketDetailsFragment
import app.ticket.ui.TicketHomeFragment
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import filter.ui.FilterDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The ticket module's list, opened from the project list's module row: its tickets, search, a status filter, assign to me, a ticket opened. */
@RunWith(RobolectricTestRunner::class)
class TicketListTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun ticketListSearchesFiltersAndOpens() {
        val home = tickets(AppHost.signedIn())
        fun titles() = home.mAdapter.tickets.map { it.title }
        // All tickets, newest first, with their type, status, priority, assignee and due date; the views the user may see.
        until { titles().takeIf { it.size == 2 } }
        val shown = AppHost.visibleTexts(home.view!!)
        assertEquals(listOf("Cement for Tower A floor 2", "Material request", "In progress", "High", "Asha Rao", "18 Dec 2026"), shown.dropWhile { it != "Cement for Tower A floor 2" }.take(6))
        assertEquals(listOf("ALL TICKETS", "MY TICKETS", "OPEN TICKETS"), shown.filter { it.endsWith("TICKETS") })

        // A search from the keyboard's search key.
        home.binding!!.searchInput.setText("paint")
        home.binding!!.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Paint for B-101"), until { titles().takeIf { it == listOf("Paint for B-101") } })

        // The search's clear; then the filter button opens the filters gathered over the module's tickets; Status "Closed" applied.
        home.binding!!.titleText.performClick()
        until { titles().takeIf { it.size == 2 } }
        home.binding!!.toolbarLayout.performClick()
        val dialog = until { home.parentFragmentManager.findFragmentByTag(FilterDialogFragment::class.java.simpleName) as? FilterDialogFragment }
        val status = dialog.valuesByKey.keys.single { it.keyTitle == "Status" }
        assertEquals(listOf("Closed", "In progress"), dialog.valuesByKey[status]!!.map { it.title }.sorted())
        fun row(list: androidx.recyclerview.widget.RecyclerView, text: String) = until { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in AppHost.visibleTexts(it) } }
        row(dialog.binding.topList, "Status").performClick()
        row(dialog.binding.bottomList, "Closed").performClick()
        dialog.binding.secondButton.performClick()
        until { titles().takeIf { it == listOf("Paint for B-101") } }
        until { AppHost.visibleTexts(home.binding!!.gridView).takeIf { "Closed" in it } }

        // Assign to me: the switch of the applied row; only the ticket assigned to the user is left.
        val toMe = until { home.binding!!.gridView.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<SwitchCompat>(R.id.secondarySwitch) }
        toMe.performClick()
        assertEquals(listOf("Cement for Tower A floor 2"), until { titles().takeIf { it == listOf("Cement for Tower A floor 2") } })
        assertEquals("Showing tickets assigned to ME", home.binding!!.counterText.text.toString())

        // A tap on the ticket opens its details.
        until { home.binding!!.listView.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        val details = until { home.parentFragmentManager.fragments.filterIsInstance<TicketDetailsFragment>().singleOrNull() }
        assertEquals("tkt-1", details.requireArguments().getString("ticketId"))
    }

    companion object {
        /** The ticket module's list, reached as a user does: the module row is tapped (its sync page pulls it), then tapped again once synced. */
        fun tickets(project: ProjectActivity): TicketHomeFragment {
            val list = AppHost.projectList(project)
            val listed = until { list.viewModel.projects.value?.singleOrNull() }
            ModuleClickHandler(list).onModuleClick(listed, listed.moduleList!!.single())
            val again = AppHost.projectList(project, list)
            val synced = until { again.viewModel.projects.value?.singleOrNull()?.takeIf { it.moduleList!!.single().isSynced } }
            ModuleClickHandler(again).onModuleClick(synced, synced.moduleList!!.single())
            return until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? TicketHomeFragment }
        }
    }
}
