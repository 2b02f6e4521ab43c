/*
 * Callback exposing a single read-only title string to its callers.
 */
package app.evretro.common

import app.base.BaseCallback

interface TitleProvider : BaseCallback {
    val title: String
}
