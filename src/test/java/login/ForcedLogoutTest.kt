package login

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff.utils.fcm.NotificationService
import com.google.firebase.messaging.RemoteMessage
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import start.AppHost
import start.StandInServerRule

/**
 * A password-changed push signs the user out on the project screen; the next start opens the login
 * screen, and signing in there reclaims the session: the earlier sign-in's FCM token is removed at
 * the server and its data let go before the new sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun passwordChangedPushForcesSignInAgain() {
        val project = AppHost.signedIn()
        val bearer = project.getSharedPreferences("handoff", 0).getString("portal_token", null)!!
        assertEquals(200, customerInfo(bearer))

        val push = Bundle().apply { putString("notification_type", "password_changed"); putString("clearDB", "true") }
        Robolectric.buildService(NotificationService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        ShadowLooper.idleMainLooper()
        val alert = project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as DialogFragment
        assertTrue(AppHost.visibleTexts(alert.dialog!!.window!!.decorView).contains("You need to login again to use the app. "))
        button(alert.dialog!!.window!!.decorView, "OK").performClick()

        val login = AppHost.next(project)!!
        assertEquals("com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity", login.javaClass.name)
        val again = AppHost.signIn(login, "asha.rao@example.com", "Handoff#Asha1")
        assertTrue(again is ProjectActivity)
        // The earlier sign-in was ended at the server before the new one.
        assertEquals(401, customerInfo(bearer))
    }

    @Test
    fun noticeClosesWhenTheScreenIsMadeAgain() {
        val project = AppHost.signedIn()
        val push = Bundle().apply { putString("notification_type", "password_changed") }
        Robolectric.buildService(NotificationService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        ShadowLooper.idleMainLooper()
        assertTrue(project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") is DialogFragment)
        // Rotated: the system makes the screen again, and the notice sheet, whose texts and actions were not kept, closes.
        val again = AppHost.recreate(project) as ProjectActivity
        AppHost.until { again.supportFragmentManager.takeIf { it.findFragmentByTag("HandoffAlertDialog") == null } }
    }

    private fun customerInfo(bearer: String): Int {
        val connection = URL(standIn.server.baseUrl() + "customer/v1/info").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $bearer")
        return connection.responseCode.also { connection.disconnect() }
    }

    private fun button(view: View, text: String): View =
        if (view is TextView && view.text.toString().equals(text, true)) view
        else (0 until ((view as? ViewGroup)?.childCount ?: 0)).firstNotNullOf { runCatching { button((view as ViewGroup).getChildAt(it), text) }.getOrNull() }
}
