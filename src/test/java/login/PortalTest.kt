package login

import com.cytatec.handoff.R
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.AppHost
import start.StandInServerRule

/** A signed-in user opens the web portal: the portal token is renewed and the portal page loads. */
@RunWith(RobolectricTestRunner::class)
class PortalTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun portalPageLoadsAfterTheTokenRenewal() {
        val portal = portalPageLoads(AppHost.signedIn())
        val webView = shadowOf(portal.binding.webView)
        // Pages now report their loads. A portal page gets the stored token in its local storage, as a script string.
        webView.performSuccessfulPageLoadClientCallbacks()
        portal.binding.webView.loadUrl("http://127.0.0.1:8765/portal/")
        ShadowLooper.idleMainLooper()
        assertEquals("window.localStorage.setItem('Authorization', \"${portal.handoffPref.organizationName}\")", webView.lastEvaluatedJavascript)
        // A link to another site: its page doesn't get the token.
        portal.binding.webView.evaluateJavascript("0", null)
        portal.binding.webView.loadUrl("https://example.org/")
        ShadowLooper.idleMainLooper()
        assertEquals("0", webView.lastEvaluatedJavascript)
    }

    @Test
    fun portalPageLoadsWithAStillValidSession() {
        val project = AppHost.signedIn()
        project.getSharedPreferences("handoff", 0).edit().putLong("user_login_app_version_code", Long.MAX_VALUE).commit()
        portalPageLoads(project)
    }

    private fun portalPageLoads(project: com.cytatec.handoff.project.screens.ProjectActivity): PortalDashboardActivity {
        // The drawer's dashboard item opens the portal.
        project.binding.navigationView.menu.performIdentifierAction(R.id.nav_dashboard, 0)
        val portal = AppHost.next(project) as PortalDashboardActivity
        val webView = shadowOf(portal.binding.webView)
        AppHost.await(10_000) { webView.lastLoadedUrl }
        assertEquals("http://127.0.0.1:8765/portal/", webView.lastLoadedUrl)
        return portal
    }
}
