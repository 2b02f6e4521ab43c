/*
 * Callback asking its implementer to reload or redraw its content.
 */
package app.ui.callbacks

import app.ui.base.BaseCallback

interface RefreshCallback : BaseCallback {
    fun refresh()
}
