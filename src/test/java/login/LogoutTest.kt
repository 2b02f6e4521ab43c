package login

import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import start.AppHost

/** A signed-in user logs out from the drawer: the session ends at the server, the local data goes and the login screen opens. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(8765)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun logoutReturnsToLogin() {
        val login = AppHost.next(AppHost.launch())!!
        val project = AppHost.signIn(login, "asha.rao@example.com", "Handoff#Asha1") as ProjectActivity

        // The drawer's logout item, as the user taps it.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_logout, 0)
        val next = AppHost.next(project, 30_000)
        assertEquals("com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity", next?.javaClass?.name)
        assertEquals(emptyMap<String, Any?>(), project.getSharedPreferences("handoff", 0).all.filterKeys { it != "app_id" })
    }
}
