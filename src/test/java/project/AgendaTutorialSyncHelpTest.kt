package project

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.agenda.callbacks.ProjectAgendaFragment
import app.project.sync.ProjectSyncDialogFragment
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.sync.SyncHelpActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/**
 * On the agenda of a synced property: the drawer's Tutorial shows the tour again, and with the
 * sync gateway gone the toolbar's sync icon opens the sync dialog, whose help row opens sync help.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaTutorialSyncHelpTest {
    @get:Rule
    val standIn = StandInServerRule()

    private val homeTour = "This is your home screen. Your agenda is listed here."

    @Test
    fun tutorialAndSyncHelpFromTheAgenda() {
        val project = AppHost.signedIn()
        // The property's agenda opens, with the tour's first step the first time.
        val agenda = AppHost.agenda(project)
        until { homeTour.takeIf { it in AppHost.visibleTexts(project) } }
        // The tour's Next runs its next step (the search field's).
        buttons(project.window.decorView).first { it.text == "Next" }.performClick()
        until { "Type here to search the agenda".takeIf { it in AppHost.visibleTexts(project) } }
        assertFalse(homeTour in AppHost.visibleTexts(project))

        // The drawer's Tutorial: the agenda opens again and its tour starts from its first step.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_tutorial, 0)
        until { (project.supportFragmentManager.findFragmentByTag("Agenda") as? ProjectAgendaFragment)?.takeIf { it !== agenda && it.isResumed } }
        until { homeTour.takeIf { it in AppHost.visibleTexts(project) } }

        // Online, the sync icon's countdown sends the local changes and closes by itself.
        project.binding.toolbarContainer.menu.findItem(R.id.sync).actionView!!.performClick()
        // It names the last sync, today.
        val countdown = until { ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(R.id.progressView) != null } }
        assertTrue("Uploading " + java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.getDefault()).format(java.util.Date()) in AppHost.visibleTexts(countdown.window!!.decorView))
        until { ShadowDialog.getShownDialogs().lastOrNull()?.takeIf { !it.isShowing && it.findViewById<View>(R.id.progressView) != null } }

        // With the gateway gone the replicator goes offline, and the sync icon opens the sync dialog.
        standIn.server.stop()
        until { project.viewModel.replicationStatus.value?.takeIf { it.first == "Offline" } }
        project.binding.toolbarContainer.menu.findItem(R.id.sync).actionView!!.performClick()
        val dialog = until { project.supportFragmentManager.fragments.filterIsInstance<ProjectSyncDialogFragment>().singleOrNull()?.view }
        val help = dialog.findViewById<View>(R.id.container)!!
        assertEquals(listOf("How does sync work?"), AppHost.visibleTexts(help))
        help.performClick()

        // Sync help shows its layout; its close icon closes it.
        val syncHelp = AppHost.next(project) as SyncHelpActivity
        assertEquals(listOf("Syncing…"), AppHost.visibleTexts(syncHelp))
        syncHelp.findViewById<View>(R.id.iv_close)!!.performClick()
        assertTrue(syncHelp.isFinishing)
    }

    private fun buttons(view: View): List<Button> =
        if (view is Button) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) } else emptyList()
}
