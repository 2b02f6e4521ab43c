/*
 * Maps index 0 to SETTING and any other index to ABOUT, notifies the dialog's listener and
 * dismisses the dialog.
 */
package app.project.menu

import android.view.View

class SettingsAboutClickListener(
    private val dialog: ProjectMenuDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                dialog.listener?.onMenuItemClick(MenuItem2.SETTING)
                // Allowing state loss means the dismiss does not throw if it happens after the
                // state has been saved.
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                dialog.listener?.onMenuItemClick(MenuItem2.ABOUT)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
