package project

import app.settings.ChangePasswordFragment
import app.ui.about.ProjectAboutFragment
import com.cytatec.handoff.R
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule
import java.util.Calendar

/** A signed-in user opens About, then Settings, from the project screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class AboutSettingsTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun drawerOpensAboutThenSettings() {
        val project = AppHost.signedIn()

        // About shows the app's version, build, environment, sync gateway and year, and its privacy policy link.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_about, 0)
        val about = until { project.supportFragmentManager.fragments.filterIsInstance<ProjectAboutFragment>().singleOrNull()?.view }
        val gateway = project.getSharedPreferences("handoff", 0).getString("cbl_sgw_server_url", null)!!
        assertEquals(listOf("2.4.0", "Version: B240", "Env: dev", gateway, "© ${Calendar.getInstance().get(Calendar.YEAR)}", "Privacy policy"), AppHost.visibleTexts(about))

        // Settings shows its one row, the change-password entry.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_settings, 0)
        val settings = until { project.supportFragmentManager.fragments.filterIsInstance<ChangePasswordFragment>().singleOrNull()?.view }
        assertEquals(listOf("Change password"), AppHost.visibleTexts(settings))
    }
}
