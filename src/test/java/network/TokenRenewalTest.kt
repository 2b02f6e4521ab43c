package network

import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import start.AppHost

/** A call made after the auth token expired gets a 401; the client renews the token and the call goes through. */
@RunWith(RobolectricTestRunner::class)
class TokenRenewalTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(8765)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun expiredTokenIsRenewedOnUnauthorized() {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "asha.rao@example.com", "Handoff#Asha1") as ProjectActivity
        val prefs = project.getSharedPreferences("handoff", 0)
        val fcmToken = prefs.getString("app_id", null)!!
        assertTrue(server.fcmTokens("usr-1").contains(fcmToken))

        server.advanceClock(Duration.ofHours(2))
        // The logout's request is sent with the expired token, renewed and sent again.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_logout, 0)
        val login = AppHost.next(project, 30_000)
        assertEquals("com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity", login?.javaClass?.name)
        assertFalse(server.fcmTokens("usr-1").contains(fcmToken))
    }
}
