/*
 * Callback exposing whether an item is selectable and whether it is required.
 */
package app.evretro.common

import app.base.BaseCallback

interface Selectable : BaseCallback {
    val isSelectable: Boolean
    val isRequired : Boolean
}
