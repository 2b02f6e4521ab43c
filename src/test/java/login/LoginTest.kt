package login

import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** A seed user signs in on the login screen that the start reaches: the project screen opens, or with a wrong password the server's message shows. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun seedUserSignsIn() {
        val login = AppHost.next(AppHost.launch())!!
        val next = AppHost.signIn(login, "asha.rao@example.com", "Handoff#Asha1")
        assertEquals("com.cytatec.handoff.project.screens.ProjectActivity", next?.javaClass?.name)
        // The sign-in's version code stays for the next start's migration check; the camera setting has its own slot.
        val prefs = next!!.getSharedPreferences("handoff", 0)
        assertEquals(240L, prefs.getLong("user_login_app_version_code", -1))
        assertTrue(prefs.contains("default_camera"))
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = AppHost.next(AppHost.launch())!!
        assertEquals(null, AppHost.signIn(login, "asha.rao@example.com", "Handoff#Wrong", 5_000))
        until { "Invalid e-mail or password".takeIf { it in AppHost.visibleTexts(login) } }
    }
}
