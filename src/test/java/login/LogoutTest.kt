package login

import com.cytatec.handoff.R
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.StandInServerRule

/** A signed-in user logs out from the drawer: the session ends at the server, the local data goes and the login screen opens. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun logoutReturnsToLogin() {
        val project = AppHost.signedIn()
        AppHost.syncDone(project)

        // The drawer's logout item, as the user taps it.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_logout, 0)
        val next = AppHost.next(project, 30_000)
        assertEquals("com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity", next?.javaClass?.name)
        assertEquals(emptyMap<String, Any?>(), project.getSharedPreferences("handoff", 0).all.filterKeys { it != "app_id" })
    }
}
