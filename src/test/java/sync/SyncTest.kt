package sync

import com.cytatec.handoff.project.screens.ProjectActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import start.AppHost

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
        assertEquals("Online", until { project.viewModel.lastUploadedFile.value?.first })
    }

    private fun <T> until(timeoutMs: Long = 30_000, read: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            runCatching(read).getOrNull()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("nothing synced in $timeoutMs ms")
            Thread.sleep(100)
        }
    }
}
