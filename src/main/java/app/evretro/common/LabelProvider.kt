/*
 * Callback supplying a display label and whether it is optional.
 */
package app.evretro.common

import app.base.BaseCallback

interface LabelProvider : BaseCallback {
    val label: String
    val isOptional: Boolean
}
