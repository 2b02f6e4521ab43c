package filter.ui

import android.content.DialogInterface
import android.view.KeyEvent

class DialogKeyListener(private val dialogFragment: FilterDialogFragment) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Reacting only to ACTION_UP applies once per press. Returning true consumes the back key, so
        // the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dialogFragment.applySelection()
            dialog.dismiss()
        }
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
