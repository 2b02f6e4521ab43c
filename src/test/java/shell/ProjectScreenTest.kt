package shell

import app.propertyselection.PropertySelectionFragment
import com.cytatec.handoff.R
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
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
        // The sync page pulls the user's channels, then the project list shows the pulled project.
        val list = until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? PropertySelectionFragment }
        assertEquals("Riverside Towers", until { list.viewModel.projects.value?.singleOrNull() }.name)
        assertEquals("Asha Rao", project.headerBinding.userName.text.toString())
        // Nothing is picked yet, so no project load fails.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
