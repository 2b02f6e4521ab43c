package start

import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app starts on its splash screen and, with nobody signed in, goes on to the login screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun splashThenLogin() {
        val splash = AppHost.launch()
        assertEquals("com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity", splash.javaClass.name)
        val login = AppHost.next(splash)
        assertEquals("com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity", login?.javaClass?.name)
    }
}
