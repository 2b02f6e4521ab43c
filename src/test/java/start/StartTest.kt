package start

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.BeforeClass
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

    companion object {
        /** The screens are named, not imported, so that this test builds while the app is still being joined. */
        @BeforeClass
        @JvmStatic
        fun appInBuild() = assumeTrue("the application is not in the build yet",
            StartTest::class.java.classLoader.getResource("com/cytatec/handoff/HandOffApplication.class") != null)
    }
}
