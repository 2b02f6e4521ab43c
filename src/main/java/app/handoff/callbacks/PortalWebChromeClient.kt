/*
 * Passes each WebView console message to the default WebChromeClient handling and returns its
 * result unchanged.
 */
package app.handoff.callbacks

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class PortalWebChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val superResult = super.onConsoleMessage(consoleMessage)
        return superResult
    }
}
