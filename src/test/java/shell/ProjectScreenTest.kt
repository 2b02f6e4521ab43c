package shell

import app.agenda.callbacks.ProjectAgendaFragment
import app.ui.about.ProjectAboutFragment
import app.propertyselection.PropertySelectionFragment
import com.cytatec.handoff.R
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The project screen after login, as the user sees it. */
@RunWith(RobolectricTestRunner::class)
class ProjectScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun firstLoginOpensTheProjectList() {
        val project = AppHost.signedIn()
        // After a login the login sync page, then the project sync page, pull the user's channels;
        // then the project list shows the pulled project.
        val list = until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? PropertySelectionFragment }
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("PROJECT LOGIN_SYNC_TIME_DELTA") })
        assertEquals("Riverside Towers", until { list.viewModel.projects.value?.singleOrNull() }.name)
        assertEquals("Asha Rao", project.headerBinding.userName.text.toString())
        // The notification permission is asked for, and the network's state reaches the screens.
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), shadowOf(project).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(true, project.viewModel.networkConnected.value)
        // Nothing is picked yet, so no project load fails.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backPressedTwiceExits() {
        val project = AppHost.signedIn()
        project.onBackPressedDispatcher.onBackPressed()
        // A second press only counts within two seconds.
        ShadowLooper.idleMainLooper(2_001, TimeUnit.MILLISECONDS)
        project.onBackPressedDispatcher.onBackPressed()
        assertFalse(project.isFinishing)
        project.onBackPressedDispatcher.onBackPressed()
        assertTrue(project.isFinishing)
    }

    @Test
    fun drawerReturnsToMyProjectAndClosesTheApp() {
        val project = AppHost.signedIn()
        until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? PropertySelectionFragment }
        // My project leaves the screens opened over the project list.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_about, 0)
        until { project.supportFragmentManager.fragments.filterIsInstance<ProjectAboutFragment>().singleOrNull() }
        // Its toolbar goes back; no error and no blocking loading are shown.
        until { project.isBackNavigation.takeIf { it } }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertEquals(null, ShadowDialog.getLatestDialog())
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_my_project, 0)
        until { project.supportFragmentManager.takeIf { it.backStackEntryCount == 0 && it.fragments.none { f -> f is ProjectAboutFragment } } }
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_close, 0)
        assertTrue(project.isFinishing)
    }

    @Test
    fun pickedPropertySyncsThenTheDrawerOpensItsAgenda() {
        val project = AppHost.signedIn()
        val list = until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? PropertySelectionFragment }
        AppHost.tapListed(list, AppHost.PROPERTY, "Download")
        // Its sync page pulls the property's channel, loads the project, then the list shows it synced.
        until { (project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? PropertySelectionFragment)?.viewModel?.projects?.value?.singleOrNull()?.propertyList?.single()?.takeIf { it.isSynced } }
        assertEquals("prop-1", project.viewModel.selectedPropertyId.value)
        // The drawer's Agenda item opens the picked property's agenda.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_home, 0)
        until { project.supportFragmentManager.findFragmentByTag("Agenda") as? ProjectAgendaFragment }
    }
}
