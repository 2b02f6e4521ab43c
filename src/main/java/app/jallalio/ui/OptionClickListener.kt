/*
 * Handles the two option buttons of a SnagUpdateDialog: `which` 0 logs a close event and
 * dismisses, and any other value logs the button's label and passes the click to
 * ActionClickListener with kind 3.
 */
package app.jallalio.ui

import android.view.View

class OptionClickListener(
    private val dialog: SnagUpdateDialog,
    private val which: Int
) : View.OnClickListener{

    override fun onClick(v:View){
        when (which) {
            0 -> {
                dialog.viewModel.logScreenEvent("EVENT_CLOSE_SNAG_UPDATE_DIALOG")
                dialog.dismiss()
            }
            else -> {
                dialog.viewModel.logButtonClick(dialog.binding.textTwo.text.toString())
                app.handlers.ActionClickListener(dialog, 3).onClick(v)
            }
        }
    }
}
