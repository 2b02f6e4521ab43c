package network

import com.cytatec.handoff.R
import java.time.Duration
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.StandInServerRule

/** A call made after the auth token expired gets a 401; the client renews the token and the call goes through. */
@RunWith(RobolectricTestRunner::class)
class TokenRenewalTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun expiredTokenIsRenewedOnUnauthorized() {
        val project = AppHost.signedIn()
        val prefs = project.getSharedPreferences("handoff", 0)
        val fcmToken = prefs.getString("app_id", null)!!
        assertTrue(standIn.server.fcmTokens("usr-1").contains(fcmToken))

        standIn.server.advanceClock(Duration.ofHours(2))
        // The logout's request is sent with the expired token, renewed and sent again.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_logout, 0)
        val login = AppHost.next(project, 30_000)
        assertEquals("com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity", login?.javaClass?.name)
        assertFalse(standIn.server.fcmTokens("usr-1").contains(fcmToken))
    }
}
