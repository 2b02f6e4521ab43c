package login

import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import start.AppHost

/** A signed-in user opens the web portal: the portal token is renewed and the portal page loads. */
@RunWith(RobolectricTestRunner::class)
class PortalTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(8765)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun portalPageLoadsAfterTheTokenRenewal() {
        val login = AppHost.next(AppHost.launch())!!
        val project = AppHost.signIn(login, "asha.rao@example.com", "Handoff#Asha1") as ProjectActivity

        // The drawer's dashboard item opens the portal.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_dashboard, 0)
        val portal = AppHost.next(project) as PortalDashboardActivity
        val webView = shadowOf(portal.binding.webView)
        AppHost.await(10_000) { webView.lastLoadedUrl }
        assertEquals("http://127.0.0.1:8765/portal/", webView.lastLoadedUrl)
    }
}
