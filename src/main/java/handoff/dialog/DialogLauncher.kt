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
        title:String?,
        body:String?,
        showStartNow:Boolean,
        clientId:String?,
        isNotConnectedWithTwp:Boolean
    )

    /** The project screen for what a push or a link named (the login screen's names). */
    fun navigateToNotification(context: Context, unitName: String?, activityId: String?,
        isActivityComplete: Boolean, ticketId: String?, isFromLogin: Boolean) =
        showNotification(context, unitName, activityId, isActivityComplete, ticketId, isFromLogin)

    /** The project screen after login, with nothing to open in it. */
    fun navigateToMain(context: Context) = showNotification(context, null, null, false, null, true)
}
