package sync

import app.agenda.AgendaTowerFragment
import app.agenda.callbacks.ProjectAgendaFragment
import app.ui.binding.TabPagerBinding
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.ticket.TicketSearchProjection
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.StandInServerRule
import start.AppHost.until

/** After login the project screen pulls the user's channels, and the repositories return the synced data. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun projectDataSyncsAfterLogin() {
        val project = AppHost.signedIn()
        val repository = project.viewModel.projectRepository
        val projects = until { repository.getProjects().blockingGet().takeIf { it.isNotEmpty() } }
        assertEquals("Riverside Towers", projects.single().name)
        // The replicator's status reached the project screen.
        until { project.viewModel.replicationStatus.value?.first?.takeIf { it == "Online" } }

        // The user picks the property on the project list (the drawer's agenda item opens it): its
        // channel is pulled and its units and activities come back.
        val list = AppHost.projectList(project)
        AppHost.tapListed(list, AppHost.PROPERTY, "Download")
        assertEquals("Painting", until { repository.getActivity("act-1").blockingGet() }.activityName)
        // The screens' queries over the pulled documents: the agenda's search page, units of a type,
        // a checkpoint's log.
        assertEquals(listOf("unit-a101" to listOf("act-1")), until { repository.observeProjectionPage(SearchProjection(query = "paint"), 0).blockingGet().map { it.id to it.activities!!.map { a -> a.id } }.ifEmpty { null } })
        assertEquals(listOf("unit-a101", "unit-a201", "unit-b101", "s9a-unit-a203"), until { repository.observeFilter("2BHK", false).blockingGet().map { it.id }.takeIf { it.size == 4 } })
        assertEquals("Living Room", repository.getCheckpointLog("act-1", "cp-1").blockingGet().roomTabName)
        // The activity selection's allowed activity types, of a group (ARRAY_CONTAINS in the builder).
        assertEquals(listOf("at-paint"), repository.observeUnitsByIds("grp-finishing", listOf("at-paint", "at-none")).blockingGet().map { it.id })

        // The property, now synced, opens the agenda: a tab per block of the user's active
        // activities (GROUP BY), with the filter values found.
        val agendaList = AppHost.projectList(project, list)
        AppHost.tapListed(agendaList, AppHost.PROPERTY, "Synced")
        val agenda = until { project.supportFragmentManager.findFragmentByTag("Agenda") as? ProjectAgendaFragment }
        val tabs = until { (agenda.binding as TabPagerBinding).tabLayout.takeIf { it.tabCount > 0 } }
        assertEquals(listOf(listOf("Tower A", "2")), (0 until tabs.tabCount).map { AppHost.visibleTexts(tabs.getTabAt(it)!!.customView!!) })
        assertEquals(listOf("1"), agenda.agendaViewModel.filterMap.entries.single { it.key.keyTitle == "By Floor" }.value.map { it.title })
        // The block's page lists its units with their activities.
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        assertEquals(listOf("A-101", "A-102"), page.mAdapter.units.map { it.title })
        // The agenda's photo refresh: the user's agenda activities (by meta().id) and their snags' photos.
        assertEquals(listOf("s3/handoff-photos/snags/snag-1.png", "s3/handoff-photos/snags/snag-2.png") + (1..17).map { "s9g/photo-%02d.jpeg".format(it) }, repository.getImagePaths().blockingGet().sorted())

        // Then the ticket module: its tickets page and its ticket types.
        val modules = AppHost.projectList(project, agendaList)
        AppHost.tapListed(modules, "mod-tkt", "Download")
        assertEquals(setOf("tkt-1", "tkt-2"), until { repository.searchTicketPage(TicketSearchProjection(), 0).blockingGet().mapNotNull { it.id }.toSet().ifEmpty { null } })
        assertEquals(listOf("td-material"), repository.getTicketDefinitions().blockingGet().map { it.id })
        // The ticket filters, gathered over the module's tickets (ARRAY_AGG).
        val filters = repository.assignedProjects(false).blockingGet().entries.associate { (key, values) -> key.keyTitle to values.map { it.title } }
        assertEquals(listOf("High", "Low"), filters["Priority"])
        assertEquals(listOf("Asha Rao"), filters["Assigned To"])
    }
}
