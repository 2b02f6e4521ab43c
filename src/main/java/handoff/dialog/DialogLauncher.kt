package handoff.dialog

import android.content.Context

/**
 * Entry points for opening screens and posting a notification from a caller-supplied Context.
 */
interface DialogLauncher {
    fun openHome(context: Context)
    fun openProfile(context: Context)
    fun openLogin2(context: Context)
    fun showNotification(
        context: Context,
        title:String,
        body:String,
        showStartNow:Boolean,
        clientId:String,
        isNotConnectedWithTwp:Boolean
    )
}
