/*
 * Callback that can be shown or hidden, reporting its visibility and checked state.
 */
package app.ui.callbacks

import android.annotation.SuppressLint
import app.ui.base.BaseCallback

@SuppressLint("NewApi")
interface VisibilityCallback : BaseCallback {
    fun isChecked(): Boolean
    fun show()
    fun hide()
    fun isVisible(): Boolean
}
