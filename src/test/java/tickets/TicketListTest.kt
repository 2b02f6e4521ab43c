package tickets

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.inputmethod.EditorInfo
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.sort.SortDialog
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The ticket module's list, opened from the project list's module row: its tickets, search, a status filter, assign to me, a ticket opened; paging by ten, sort, views, the other filters; a failed load of the module offers a retry. */
@RunWith(RobolectricTestRunner::class)
class TicketListTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun ticketListSearchesFiltersAndOpens() {
        val home = tickets(AppHost.signedIn())
        fun titles() = home.mAdapter.tickets.map { it.title }
        // All tickets, newest first, with their status, type, priority, assignee and due date; the views the user may see.
        until { titles().takeIf { it.size == 2 } }
        val shown = AppHost.visibleTexts(home.view!!)
        assertEquals(listOf("Cement for Tower A floor 2", "In progress", "Material request", "High", "Asha Rao", "18 Dec 2026"), shown.dropWhile { it != "Cement for Tower A floor 2" }.take(6))
        assertEquals(listOf("ALL TICKETS", "MY TICKETS", "OPEN TICKETS"), shown.filter { it.endsWith("TICKETS") })

        // A search from the keyboard's search key.
        home.binding!!.searchInput.setText("paint")
        home.binding!!.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Paint for B-101"), until { titles().takeIf { it == listOf("Paint for B-101") } })
        // As a user waits for the list to settle: its next page's load (empty) has come back. A
        // search started while that load is out can lose its result (both are posted to the list's
        // live data, which keeps only the last one posted before the screen reads it).
        until { home.isRefreshing.takeIf { it && !home.isFirstLoad } }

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

    @Test
    fun moduleLoadFailureOffersRetry() {
        val project = AppHost.signedIn()
        // The module synced, the network is lost before the list loads the module's permissions: the retry dialog.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        TicketListTest.openModule(project) { Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()) }
        val home = until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? TicketHomeFragment }
        val alert = until { project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? DialogFragment }
        val retry = until { alert.dialog?.window?.decorView?.let { root -> AppHost.visibleTexts(root).takeIf { "Retry" in it }?.let { root } } }
        // Back on Wi-Fi, Retry loads them: the module's views are shown.
        val wifi = ShadowNetworkCapabilities.newInstance().also { Shadows.shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        fun find(view: android.view.View): android.view.View? = if (view is TextView && view.text.toString() == "Retry") view else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(retry)!!.performClick()
        until { AppHost.visibleTexts(home.view!!).takeIf { "ALL TICKETS" in it } }
    }

    // Chitra's store module: eleven tickets (seed s9f-tkt-1..11), newest first by last update.
    private val newestFirst = listOf("Floor tiles", "Anchor bolts", "Insulation", "Cement", "Kerb stones", "Doors", "Hinges", "Bricks", "Jointing compound", "Electrical cable", "Glass panes")

    private fun storeTickets(): TicketHomeFragment {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "chitra.iyer@example.com", "Handoff#Chitra3") as ProjectActivity
        openModule(project, "s9f-mod")
        return until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? TicketHomeFragment }
    }

    private fun titles(home: TicketHomeFragment) = home.mAdapter.tickets.map { it.title }

    /** The list as a user scrolls it to its end: its pages loaded until one came back empty. */
    private fun settled(home: TicketHomeFragment): List<String> = until {
        home.binding!!.listView.scrollToPosition(home.mAdapter.itemCount - 1)
        home.takeIf { it.isRefreshing && !it.isFirstLoad }?.let { titles(it) }
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    fun ticketListPagesByTen() {
        // A short screen: the first page's ten rows do not all fit, its end is reached by scrolling.
        val home = storeTickets()
        assertEquals(newestFirst.take(10), until { titles(home).takeIf { it.size >= 10 } })
        home.binding!!.listView.scrollToPosition(9)
        assertEquals(newestFirst, until { titles(home).takeIf { it.size == 11 } })
    }

    @Test
    fun ticketListSortsAndSwitchesViews() {
        val home = storeTickets()
        assertEquals(newestFirst, settled(home))
        // The sort chip (after assign to me) opens the sorts; A-Z picked.
        until { home.binding!!.gridView.findViewHolderForAdapterPosition(1)?.itemView }.performClick()
        val sorts = until { home.parentFragmentManager.findFragmentByTag(SortDialog::class.java.name) as? SortDialog }
        val group = until { sorts.view?.findViewById<RadioGroup>(R.id.sort_group)?.takeIf { it.childCount > 0 } }
        assertEquals(listOf("A-Z", "Z-A", "Priority", "Status", "Created Date", "Due Date", "Last Received"), AppHost.visibleTexts(group))
        (0 until group.childCount).map { group.getChildAt(it) }.single { (it as TextView).text == "A-Z" }.performClick()
        until { titles(home).takeIf { it.firstOrNull() == "Anchor bolts" } }
        assertEquals(newestFirst.sorted(), settled(home))

        // The views above the list: Open Tickets, then My Tickets (the special one: assigned to the user).
        fun view(name: String) = until { (0 until home.binding!!.historyRecyclerView.childCount).map { home.binding!!.historyRecyclerView.getChildAt(it) }.firstOrNull { AppHost.visibleTexts(it) == listOf(name) } }
        view("OPEN TICKETS").findViewById<TextView>(R.id.text)!!.performClick()
        until { titles(home).takeIf { it.size == 4 } }
        assertEquals(listOf("Anchor bolts", "Doors", "Glass panes", "Jointing compound"), settled(home))
        view("MY TICKETS").findViewById<TextView>(R.id.text)!!.performClick()
        until { titles(home).takeIf { it.size == 6 } }
        assertEquals(listOf("Anchor bolts", "Cement", "Electrical cable", "Glass panes", "Insulation", "Kerb stones"), settled(home))
    }

    @Test
    fun ticketListFiltersByTypePriorityAssigneeAndCreator() {
        val home = storeTickets()
        settled(home)
        // Each filter alone: applied from the filter dialog, then its chip closed (the whole list again).
        // A row is scrolled to, as a user does when the list is longer than its room.
        fun row(list: RecyclerView, text: String) = until { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in AppHost.visibleTexts(it) } ?: run { list.scrollBy(0, list.height / 2); null } }
        fun filtered(key: String, value: String): List<String> {
            home.binding!!.toolbarLayout.performClick()
            val dialog = until { home.parentFragmentManager.findFragmentByTag(FilterDialogFragment::class.java.simpleName) as? FilterDialogFragment }
            row(dialog.binding.topList, key).performClick()
            row(dialog.binding.bottomList, value).performClick()
            dialog.binding.secondButton.performClick()
            until { titles(home).takeIf { it.size < 11 && AppHost.visibleTexts(home.binding!!.gridView).contains(value) } }
            val shown = settled(home)
            until { home.binding!!.gridView.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<android.view.View>(R.id.imageView) }.performClick()
            until { home.binding!!.listView.scrollToPosition(home.mAdapter.itemCount - 1); titles(home).takeIf { it.size == 11 } }
            settled(home)
            return shown
        }
        assertEquals(listOf("Anchor bolts", "Insulation", "Electrical cable"), filtered("Request Type", "Repair request"))
        assertEquals(listOf("Floor tiles", "Insulation", "Cement"), filtered("Priority", "Low"))
        assertEquals(listOf("Floor tiles", "Bricks", "Jointing compound"), filtered("Assigned To", "Asha Rao"))
        assertEquals(listOf("Insulation", "Kerb stones", "Hinges", "Jointing compound", "Glass panes"), filtered("Created By", "Asha Rao"))
    }

    companion object {
        /** The ticket module's list, reached as a user does: the module row is tapped (its sync page pulls it), then tapped again once synced. */
        fun tickets(project: ProjectActivity): TicketHomeFragment {
            openModule(project)
            return until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? TicketHomeFragment }
        }

        /** The module row tapped (its sync page pulls the module), then tapped again once synced. */
        fun openModule(project: ProjectActivity, moduleId: String = "mod-tkt", beforeOpen: () -> Unit = {}) {
            val list = AppHost.projectList(project)
            val name = until { list.viewModel.projects.value?.singleOrNull() }.moduleList!!.single { it.moduleId == moduleId }.moduleName
            AppHost.tapListed(list, name)
            val again = AppHost.projectList(project, list)
            until { again.viewModel.projects.value?.singleOrNull()?.takeIf { it.moduleList!!.single { m -> m.moduleId == moduleId }.isSynced } }
            beforeOpen()
            AppHost.tapListed(again, name, "Synced")
        }
    }
}
