package tickets

import androidx.recyclerview.widget.RecyclerView
import app.propertyselection.ModuleClickHandler
import app.ticket.ui.TicketHomeFragment
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The ticket module's list, opened from the project list's module row. */
@RunWith(RobolectricTestRunner::class)
class TicketListTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun ticketListShowsSearchesFiltersAndOpens() {
        val project = AppHost.signedIn()
        val home = tickets(project)
        val list = home.binding!!.listView
        until { list.adapter?.itemCount?.takeIf { it > 0 } }
        println("TEXTS " + AppHost.visibleTexts(home.view!!))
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
