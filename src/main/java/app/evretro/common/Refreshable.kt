/*
 * Callback exposing a single refresh operation that callers can trigger.
 */
package app.evretro.common

import app.base.BaseCallback

interface Refreshable : BaseCallback {
    fun refresh()
}
