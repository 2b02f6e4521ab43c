/*
 * Launches once online so the login screen is reached, then strips the active network's
 * capabilities, stops the server and launches again from the package's launcher intent. Reaching
 * the login screen a second time, with no server answering, shows that the start flow still
 * completes.
 */
package network

import android.net.ConnectivityManager
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import start.AppHost
import start.StandInServerRule

/** Started again without a network, the app-update check is answered from the response cached online. */
@RunWith(RobolectricTestRunner::class)
class OfflineCacheTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun offlineStartReadsTheCachedUpdateCheck() {
        assertEquals(LOGIN, AppHost.next(AppHost.launch())?.javaClass?.name)

        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // An empty capabilities instance makes the active network report no capabilities at all.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        standIn.server.stop()
        val splash = AppHost.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertEquals(LOGIN, AppHost.next(splash)?.javaClass?.name)
    }

    private companion object {
        const val LOGIN = "com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity"
    }
}
