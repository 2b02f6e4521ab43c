package app.tickets.history

import org.wordpress.aztec.toolbar.IToolbarAction

/** The two plugin buttons of the comment editor's Aztec toolbar, by the id of their view. */
enum class ButtonType(private val buttonId: Int) : IToolbarAction {
    CAMERA(R.id.toolbar_camera_button),
    GALLERY(R.id.toolbar_gallery_button);

    override fun getButtonId(): Int = buttonId
}
