/*
 * Exposes a single read-only flag saying whether something is enabled.
 */
package app.evretro.common

import android.annotation.SuppressLint

@SuppressLint("NewApi")
interface Availability {
    val isEnabled : Boolean
}
