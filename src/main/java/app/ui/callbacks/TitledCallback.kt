/*
 * Callback that supplies a title string whenever one is requested.
 */
package app.ui.callbacks

import app.ui.base.BaseCallback

interface TitledCallback : BaseCallback {
    fun getTitle(): String
}
