/*
 * Maps index 0 to APP_TUTORIAL and any other index to LOGOUT, notifies the dialog's listener, then
 * dismisses the dialog.
 */
package app.project.menu

import android.view.View

class TutorialLogoutClickListener(
    private val dialog: ProjectMenuDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The listener is called before the dismiss, so it sees the choice while the dialog is
        // still attached.
        when (index) {
            0 -> {
                dialog.listener?.onMenuItemClick(MenuItem2.APP_TUTORIAL)
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                dialog.listener?.onMenuItemClick(MenuItem2.LOGOUT)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
