/*
 * Drives a signed-in session through the drawer's settings to the change-password screen, fills
 * its three fields and taps its button, then polls until that screen finishes. The test then signs
 * in at the server directly with the new password and expects HTTP 200, so it checks that the
 * server now accepts the new password and not only that the screen closed.
 */
package login

import android.view.View
import com.cytatec.handoff.R
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity
import databinding.ChangePasswordBinding
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import start.AppHost
import start.StandInServerRule
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** A signed-in user changes the password from the drawer's settings: the request is sent and, once changed, the screen closes. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun changedPasswordClosesTheScreen() {
        val project = AppHost.signedIn()

        // The drawer's settings, then its change-password row.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_settings, 0)
        // The settings action is run on the main looper, so idling it makes the change-password
        // row exist before findViewById, whose null result would fail at the !! operator.
        ShadowLooper.idleMainLooper()
        project.findViewById<View>(R.id.change_password_row)!!.performClick()
        val screen = AppHost.next(project) as ChangePasswordActivity
        val binding = screen.binding as ChangePasswordBinding
        binding.oldPasswordValue.setText("Handoff#Asha1")
        binding.newPasswordValue.setText("Handoff#Asha9")
        binding.confirmNewPasswordValue.setText("Handoff#Asha9")
        binding.button.performClick()

        // Each of the at most 200 rounds idles the main looper for 100 ms of simulated time and
        // then sleeps 50 ms of real time so work off the main thread can progress, which gives
        // roughly 10 s of real waiting at most.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (screen.isFinishing) break
            Thread.sleep(50)
        }
        assertTrue(screen.isFinishing)
        assertEquals(200, signIn("Handoff#Asha9"))
    }

    /** The status of a sign-in with [password] at the stand-in server. */
    private fun signIn(password: String): Int {
        // The path is appended straight to baseUrl(), and reading responseCode sends the POST and
        // blocks until the status arrives.
        val connection = URL(standIn.server.baseUrl() + "auth/v1/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("{\"email\":\"asha.rao@example.com\",\"password\":\"$password\"}".toByteArray()) }
        return connection.responseCode
    }
}
