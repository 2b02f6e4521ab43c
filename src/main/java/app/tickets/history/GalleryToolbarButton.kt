/*
 * Provides a gallery button for an Aztec editor toolbar. inflateLayout adds its layout to the
 * toolbar row. setButtonEnabled and toggle then find that view by the id of the GALLERY button
 * type, and toggle passes it to clickListener when one is set. handleKeyEvent ignores every key.
 */
package app.tickets.history

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import org.wordpress.aztec.plugins.IToolbarButton as ToolbarButton
import org.wordpress.aztec.toolbar.AztecToolbar

class GalleryToolbarButton(private val toolbar: AztecToolbar) : ToolbarButton {
    private val context = toolbar.context
    private val buttonType = ButtonType.GALLERY

    var clickListener: ToolbarButton.ClickListener? = null

    override fun inflateLayout(layout: LinearLayout) {
        LayoutInflater.from(context)
            .inflate(R.layout.aztec_toolbar_gallery_button, layout)
    }

    override fun setButtonEnabled(toolbar: AztecToolbar, enabled: Boolean) {
        val buttonId = buttonType.getButtonId()
        // This uses the toolbar passed as a parameter, not the constructor's; !! throws if the id
        // is absent, so inflateLayout must have run first.
        val button = toolbar.findViewById<View>(buttonId)
        button!!.isEnabled = enabled
    }

    override fun getButtonType() = buttonType

    override fun handleKeyEvent(event: KeyEvent) {

    }

    override fun toggle() {
        val button = toolbar.findViewById<View>(buttonType.getButtonId())
        clickListener?.onClick(button)
    }
}
