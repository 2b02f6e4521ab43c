package dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * The OK action of a message dialog shown through HandoffNavigator.showMessage, whose own handler
 * only runs the action: [kind] 5 (the login screen's error message) closes the dialog, which
 * HandoffDialogNavigator shows under the tag "HandoffAlertDialog".
 */
class DialogCallback(val owner: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> {
                val activity = owner as FragmentActivity
                (activity.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? DialogFragment)
                    ?.dismiss()
            }
        }
    }
}
