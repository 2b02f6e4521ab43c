package start

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/** The app starts on its splash screen and, with nobody signed in, goes on to the login screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(8765)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun splashThenLogin() {
        val splash = AppHost.launch()
        assertEquals("com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity", splash.javaClass.name)
        val login = AppHost.next(splash)
        assertEquals("com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity", login?.javaClass?.name)
    }
}
