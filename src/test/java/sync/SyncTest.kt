package sync

import app.propertyselection.ModuleClickHandler
import app.propertyselection.PropertyClickHandler
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.ticket.TicketSearchProjection
import com.cytatec.handoff.project.screens.ProjectActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import start.AppHost
import start.AppHost.until

/** After login the project screen pulls the user's channels, and the repositories return the synced data. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(8765)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun projectDataSyncsAfterLogin() {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "asha.rao@example.com", "Handoff#Asha1") as ProjectActivity
        val repository = project.viewModel.projectRepository
        val projects = until { repository.getProjects().blockingGet().takeIf { it.isNotEmpty() } }
        assertEquals("Riverside Towers", projects.single().name)
        // The replicator's status reached the project screen.
        until { project.viewModel.lastUploadedFile.value?.first?.takeIf { it == "Online" } }

        // The user picks the property on the project list (the drawer's agenda item opens it): its
        // channel is pulled and its units and activities come back.
        val list = AppHost.projectList(project)
        val listed = until { list.viewModel.projects.value?.singleOrNull() }
        PropertyClickHandler(list).onPropertyClick(listed, listed.propertyList!!.single())
        assertEquals("Painting", until { repository.getActivity("act-1").blockingGet() }.activityName)
        // The screens' queries over the pulled documents: the agenda's search page, units of a type,
        // a checkpoint's log.
        assertEquals(listOf("act-1"), until { repository.observeProjectionPage(SearchProjection(query = "paint"), 0).blockingGet().map { it.id }.ifEmpty { null } })
        assertEquals(listOf("unit-a101", "unit-a201", "unit-b101"), until { repository.observeFilter("2BHK", false).blockingGet().map { it.id }.takeIf { it.size == 3 } })
        assertEquals("Living Room", repository.getCheckpointLog("act-1", "cp-1").blockingGet().roomTabName)

        // Then the ticket module: its tickets page and its ticket types.
        val modules = AppHost.projectList(project, list)
        val withModules = until { modules.viewModel.projects.value?.singleOrNull() }
        ModuleClickHandler(modules).onModuleClick(withModules, withModules.moduleList!!.single())
        assertEquals(setOf("tkt-1", "tkt-2"), until { repository.searchTicketPage(TicketSearchProjection(), 0).blockingGet().mapNotNull { it.id }.toSet().ifEmpty { null } })
        assertEquals(listOf("td-material"), repository.getTicketDefinitions().blockingGet().map { it.id })
        // The ticket filters, gathered over the module's tickets (ARRAY_AGG).
        val filters = repository.assignedProjects(false).blockingGet().entries.associate { (key, values) -> key.keyTitle to values.map { it.title } }
        assertEquals(listOf("High", "Low"), filters["Priority"])
        assertEquals(listOf("Asha Rao"), filters["Assigned To"])
    }
}
