package tickets

import app.ticket.details.TicketDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** A pushed ticket comment's notification, tapped: the splash, the project screen, the picked ticket module's list, then the ticket's details. */
@RunWith(RobolectricTestRunner::class)
class TicketNotificationTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun tappedTicketPushOpensTheTicket() {
        TicketListTest.tickets(AppHost.signedIn())
        AppHost.push("notification_type" to "comment_added", "ticketId" to "tkt-1", "ticketTitle" to "Cement for Tower A floor 2", "moduleId" to "mod-tkt", "commentedUserName" to "Ben Okafor", "comment" to "On the way")

        // The tap: the system starts the notification's intent, the splash.
        val project = AppHost.tapNotification()
        val details = until { project.supportFragmentManager.fragments.filterIsInstance<TicketDetailsFragment>().singleOrNull()?.takeIf { it.view != null } }
        assertEquals("tkt-1", details.requireArguments().getString("ticketId"))
        until { details.binding.titleInputLayout.editText!!.text.toString().takeIf { it == "Cement for Tower A floor 2" } }
    }
}
