/*
 * Sends a task_assigned push to a signed-in project screen and checks three results. The first is
 * the one notification posted to the NotificationManager, whose content intent carries the ticket
 * id. The second is the text kept under push_token in the handoff preferences, and the third is
 * the project view model's unread count.
 */
package notifications

import android.app.NotificationManager
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** A push reaches the signed-in app: a system notification that opens the splash, the history, and the project screen's unread count. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun pushIsPostedKeptAndCounted() {
        val project = AppHost.signedIn()
        AppHost.push("notification_type" to "task_assigned", "ticketId" to "tkt-1", "ticketTitle" to "Cracked tile", "taskName" to "Inspection", "userName" to "Ravi")

        // Waiting continues while singleOrNull is null, so it ends only once exactly one
        // notification is posted.
        val posted = until { shadowOf(project.getSystemService(NotificationManager::class.java)).allNotifications.singleOrNull() }
        assertEquals("Cracked tile", posted.extras.getString("android.title"))
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(OnBoardingSplashActivity::class.java.name, opens.component?.className)
        assertEquals("tkt-1", opens.getStringExtra("notify_ticket_id"))
        assertTrue(project.getSharedPreferences("handoff", 0).getString("push_token", "")!!.contains("Inspection is assigned to Ravi"))
        // Waiting continues while the count is null or 0, and the value that finally arrives must
        // be exactly 1.
        assertEquals(1, until { project.viewModel.unreadNotifications.value?.takeIf { it > 0 } })
    }
}
