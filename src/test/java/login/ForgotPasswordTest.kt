/*
 * Reaches the forgot-password screen from the login screen that follows the launch, then submits
 * an e-mail and checks the view model's result. Both bindings are reached by reflection, through
 * getBinding on the login screen and viewBinding on the forgot-password screen, with fields looked
 * up by name. A renamed method or field therefore fails only at runtime, with a reflection
 * exception.
 */
package login

import android.widget.Button
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.cytatec.handoff2.screens.login.ForgotPasswordViewModel
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.StandInServerRule

/** From the login screen's forgot-password link, an e-mail gets the reset message the server returns. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun resetRequestShowsTheServersMessage() {
        val login = AppHost.next(AppHost.launch())!!
        // The forgot-password link (the binding's TvSkipAccount), tapped.
        val loginBinding = login.javaClass.getMethod("getBinding").invoke(login)
        (loginBinding.javaClass.getField("TvSkipAccount").get(loginBinding) as android.view.View).performClick()
        val forgot = AppHost.next(login)!!
        assertEquals("com.cytatec.handoff2.screens.login.ForgotPasswordActivity", forgot.javaClass.name)

        val binding = forgot.javaClass.getMethod("viewBinding").invoke(forgot)
        // The cast to T is unchecked inside this function, so a wrong type surfaces only where the
        // returned value is used.
        fun <T> view(name: String) = binding.javaClass.getField(name).get(binding) as T
        view<EditText>("editText").setText("asha.rao@example.com")
        view<Button>("button").performClick()

        // Reads the view model kept in this activity's store for this class.
        val model = ViewModelProvider(forgot as ComponentActivity)[ForgotPasswordViewModel::class.java]
        // Waits up to 10 000 ms for loading to become false, and a null or true value keeps it
        // waiting.
        AppHost.await(10_000) { model.loading.value?.takeIf { !it } }
        assertEquals(false, model.loading.value)
        assertEquals("A link to reset your password has been sent to asha.rao@example.com", model.successMessage.value)
    }
}
