package handoff.dialog

import app.callbacks2.DeferredAction
import app.callbacks2.FragmentCallback
import app.callbacks2.ScreenCallback
import app.handlers.ActionSupplier

/**
 * Screen-level actions the handoff flow asks of its host: alert dialogs, navigation and uninstall.
 */
interface HandoffNavigator {

    // ── Alert / Confirmation ────────────────────────────────────────────────
    fun showMessage(message: String, action: (() -> Unit))
    fun showNotice(message: String, action: (() -> Unit))
    fun showAccountDialog(callback : DeferredAction)
    fun showConfirmation(fragmentCallback: FragmentCallback, screenCallback: ScreenCallback)

    // ── Update ──────────────────────────────────────────────────────────────
    fun showUpdateDialog(callback: ActionSupplier)
    fun showRetryDialog(message: String,callback: ActionSupplier)

    // ── Navigation ──────────────────────────────────────────────────────────
    fun closeScreen()
    fun openStoreUrl(url: String)
    /**
     * unit and activityId are handed on unchanged to the login screen, along with the portal flag.
     */
    fun openLoginActivity(unit: String, activityId: String, isLoginForPortal: Boolean)
    /** After the splash, for a signed-in user: the project screen, with the splash's notify_* extras. */
    fun openLaunch()
    /** After the splash, for anyone else: the login screen. */
    fun openNewUserGuide()
    /** After the splash's migration or sign-in steps gave up: the login screen. */
    fun openOnboarding()

    // ── The names the screens call for the members above ──────────────────────
    /** The splash's error: the message, then the action (exit). */
    fun showErrorMessage(message: String, action: ActionSupplier) = showMessage(message, action)
    fun showAlert(message: String, action: () -> Unit) = showMessage(message, action)
    /** The session-expired confirmation. */
    fun start(fragmentCallback: FragmentCallback, screenCallback: ScreenCallback) =
        showConfirmation(fragmentCallback, screenCallback)
    fun showLogin() = openNewUserGuide()

    // ── System ──────────────────────────────────────────────────────────────
    fun uninstallApp()
}
