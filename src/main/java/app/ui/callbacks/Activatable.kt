/*
 * Callback that can be activated, deactivated and asked whether active.
 */
package app.ui.callbacks

import android.annotation.SuppressLint
import app.ui.base.BaseCallback

@SuppressLint("NewApi")
interface Activatable : BaseCallback {
    fun deactivate()
    fun isActive(): Boolean
    fun activate()
}
