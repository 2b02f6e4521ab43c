/*
 * Handles two clicks on the snag dialog, chosen by kind: 0 opens the action sheet for the current
 * snag, and any other value logs a close event and dismisses the dialog.
 */
package app.snag

import android.view.View
import app.base.BaseViewModel
import app.callbacks.CallbackDispatcher

class ActionClickListener(val owner: SnagActionDialog, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val owner = owner
                val id = owner.mSnagId
                // Nothing happens when no snag id came in with the arguments.
                if (id != null) {
                    val navigationProvider = owner.navigationProvider
                    navigationProvider.showSnagActionSheet(id, CallbackDispatcher(owner, 9))
                }
            }

            else -> {
                val owner = owner
                val viewModel = owner.mViewModel
                BaseViewModel.logScreenEvent(viewModel, "EVENT_CLICK_CLOSE_SNAG_ADD_OR_EDIT_DIALOG")
                owner.dismiss()
            }
        }
    }
}
