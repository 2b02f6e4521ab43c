package agenda

import android.os.Bundle
import app.agenda.AgendaTowerFragment
import app.agenda.callbacks.ProjectAgendaFragment
import app.callbacks2.ActivityDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** A pushed activity's notification, tapped: the splash, the project screen, its agenda routing the activity (ActivityEventHandler 1): its start sheet, then the activity's details, whose children's results reach the agenda. */
@RunWith(RobolectricTestRunner::class)
class NotificationDeepLinkTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun tappedPushStartsTheWork() {
        AppHost.agenda(AppHost.signedIn())
        AppHost.push("notification_type" to "legacy_activity_assigned", "property_id" to "prop-1", "property_name" to "Riverside Towers", "unit_title" to "A-102", "activity_id" to "act-2", "activity_name" to "Tiling")

        // The tap: the system starts the notification's intent, the splash.
        val project = AppHost.tapNotification()
        // Tiling has a start step and no progress yet: the agenda opens its start sheet.
        // Sent, the WORK_START log is saved in the activity's progress track and its oplog reaches the server.
        tower.TowerTabTest.startTiling(project, standIn.server, "Tiling from the notification")
        // Work started, the activity's details open.
        val details = until { project.supportFragmentManager.fragments.filterIsInstance<ActivityDetailsFragment>().singleOrNull()?.takeIf { it.viewModel.activity != null } }
        assertEquals("act-2", details.viewModel.activity!!.id)
        assertEquals(true, details.arguments!!.getBoolean("FROM_AGENDA"))

        // A screen the details opened returns (the snag screen's result on back): the agenda's tab reloads the activity.
        val agenda = project.supportFragmentManager.findFragmentByTag("Agenda") as ProjectAgendaFragment
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull() }
        assertEquals(null, page.towerViewModel.reviewActivity.value)
        project.supportFragmentManager.setFragmentResult("SNAG_DEATILS", Bundle().apply { putString("SNAG_ID", "snag-2") })
        assertEquals("act-2", until { page.towerViewModel.reviewActivity.value?.id })
    }
}
