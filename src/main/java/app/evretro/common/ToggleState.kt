/*
 * Read-only active flag paired with a reset operation defined by implementers.
 */
package app.evretro.common

interface ToggleState {
    val isActive : Boolean
    fun reset()
}
