package network

import android.net.ConnectivityManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer
import start.AppHost

/** Started again without a network, the app-update check is answered from the response cached online. */
@RunWith(RobolectricTestRunner::class)
class OfflineCacheTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(8765)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun offlineStartReadsTheCachedUpdateCheck() {
        assertEquals(LOGIN, AppHost.next(AppHost.launch())?.javaClass?.name)

        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        server.stop()
        val splash = AppHost.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertEquals(LOGIN, AppHost.next(splash)?.javaClass?.name)
    }

    private companion object {
        const val LOGIN = "com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity"
    }
}
