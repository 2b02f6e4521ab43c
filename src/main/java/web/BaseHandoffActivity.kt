package web

import androidx.appcompat.app.AlertDialog
import app.inject.InjectableActivity

/**
 * Base of the screens that show their errors in a dialog (PortalDashboardActivity, and through
 * base.BaseBindingActivity the forgot-password screen).
 */
abstract class BaseHandoffActivity : InjectableActivity() {

    /** Shows [message] in an alert with an OK button; a null or blank message shows nothing. */
    fun handleErrorDialog(message: String?) {
        if (message.isNullOrBlank() || isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
