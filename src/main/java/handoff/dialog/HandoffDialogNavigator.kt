/*
 * Shows the app's modal dialogs and handles screen changes for one FragmentActivity, as its
 * HandoffNavigator. Each dialog method starts from the single handoffDialogBuilder and sets the
 * icon, texts, colours and buttons. It then calls cancelable(false), builds the dialog and shows
 * it on the activity's support fragment manager under the tag "HandoffAlertDialog". Some buttons
 * get DialogButtonAction objects that hold this navigator, so they can reset the shared builder
 * after their action runs. The navigation methods start activities from intents built on the
 * activity and its launching intent, and several finish the activity afterwards.
 */
package handoff.dialog

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.callbacks.BranchCallback
import app.callbacks2.ActionDispatcher
import app.callbacks2.DeferredAction
import app.callbacks2.FragmentCallback
import app.callbacks2.ScreenCallback
import app.dialog.AlertBuilder
import app.handlers.ActionSupplier
import app.handoff.callbacks.LambdaDispatcher
import app.media.ResourceProvider
import app.ui.about.ViewCallback
import com.cytatec.handoff.R
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity
import com.cytatec.handoff.project.screens.ProjectActivity

/**
 * handoffDialogBuilder is public because DialogButtonAction reaches it through
 * owner.handoffDialogBuilder to reset it.
 */
class HandoffDialogNavigator(
    private val activity: FragmentActivity,
    private val resourceProvider: ResourceProvider,
    val handoffDialogBuilder: AlertBuilder
) : HandoffNavigator {

    /** The shared builder under the name the button callbacks use. */
    val dialogBuilder: AlertBuilder get() = handoffDialogBuilder

    // ── Alert / Confirmation ────────────────────────────────────────────────

    override fun showMessage(message: String, action: () -> Unit) {
        // The OK lambda here only runs action. Unlike showNotice, nothing in this method dismisses
        // the sheet or resets the builder after the tap.
        handoffDialogBuilder
            .setIcon(R.drawable.ic_hand)
            .useDefaultBackground()
            .setMessage(message)
            .setPositiveBackgroundColor(R.color.green_light)
            .setPositiveTextColor(R.color.green_primary)
            .setPositiveButton(R.string.ok) {
                action()
            }
            .cancelable(false)
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Uses the same styling as showMessage. The only difference is the button, which goes through
     * DialogButtonAction kind 0.
     */
    override fun showNotice(message: String, action: () -> Unit) {
        // Kind 0 runs action, dismisses the sheet and then resets this builder.
        handoffDialogBuilder
            .setIcon(R.drawable.ic_hand)
            .useDefaultBackground()
            .setMessage(message)
            .setPositiveBackgroundColor(R.color.green_light)
            .setPositiveTextColor(R.color.green_primary)
            .setPositiveButton(R.string.acknowledged,DialogButtonAction(action,this,0))
            .cancelable(false)
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Title and message come from string resources, not from a caller-supplied text, so every
     * account dialog reads the same.
     */
    override fun showAccountDialog(callback: DeferredAction) {
        handoffDialogBuilder.setIcon(R.drawable.alert_icon_blue_outline)
            .setTitleRes(R.string.account_deactivated_title)
            .setMessageRes(R.string.account_deactivated_msg)
            .setPositiveButton(R.string.ok) {
                // The callback is the only thing the OK button does; the dialog has no other
                // button.
                callback.invoke()
            }.cancelable(false).build().show(activity.supportFragmentManager,"HandoffAlertDialog")
    }

    /**
     * This is the session-expired prompt. Its positive and negative buttons are wired through
     * different callback types.
     */
    override fun showConfirmation(
        positiveAction: FragmentCallback,
        negativeAction: ScreenCallback
    ) {
        // negativeAction is handed to DialogButtonAction, which takes a () -> Any?. Kind 1
        // therefore runs it, dismisses the sheet and resets the builder. The positive button
        // instead wraps positiveAction in a ViewCallback.
        handoffDialogBuilder
            .setIcon(R.drawable.alert_icon_blue_outline)
            .setTitleRes(R.string.session_expired_title)
            .setMessageRes(R.string.session_expired_msg)
            .setPositiveButton(R.string.ok,ViewCallback(positiveAction,18))
            .setNegativeBackgroundColor()
            .setNegativeButton(R.string.cancel_caps,DialogButtonAction(negativeAction,this,1))
            .cancelable(false)
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    // ── Update ──────────────────────────────────────────────────────────────

    override fun showUpdateDialog(callback: ActionSupplier) {
        // The dialog has a single install button and is non-cancelable, so that button is its only
        // exit. Title and message are drawn in R.color.black_primary over the builder's
        // setBackgroundColor() background.
        handoffDialogBuilder
            .setIcon(R.drawable.ic_appicon_foreground)
            .setBackgroundColor()
            .setTitleRes(R.string.whts_new_title, R.color.black_primary)
            .setMessageRes(R.string.whts_new_msg, R.color.black_primary)
            .setPositiveBackgroundDrawable(R.drawable.btn_login_active)
            .setPositiveTextColor(R.color.black_primary)
            .setPositiveButton(R.string.install_latest, BranchCallback(3, callback, this))
            .cancelable(false)
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    /**
     * Shows a caller-supplied message with two buttons, retry and quit.
     */
    override fun showRetryDialog(
        message: String,
        callback: ActionSupplier
    ) {
        // Retry wraps the caller's ActionSupplier. Quit is wired to this navigator alone, so the
        // caller has no say in what it does.
        handoffDialogBuilder.setIcon(R.drawable.ic_hand)
            .useDefaultBackground()
            .setMessage(message)
            .setPositiveBackgroundDrawable(R.drawable.btn_n_login_active)
            .setPositiveTextColor(R.color.white_primary)
            .setPositiveButton(R.string.retry, ActionDispatcher(5, callback, this))
            .setNegativeBackgroundColor()
            .setNegativeButton(R.string.quit, LambdaDispatcher(this, 16))
            .cancelable(false)
            .build()
            .show(activity.supportFragmentManager, "HandoffAlertDialog")
    }

    // ── Navigation ──────────────────────────────────────────────────────────

    override fun closeScreen() {
        // Ends the hosting activity; the navigator keeps a reference to it afterwards.
        activity.finish()
    }

    /**
     * setPackage limits the ACTION_VIEW intent to activities in that one package. If none there
     * can open the URL, startActivity throws ActivityNotFoundException, and nothing here catches
     * it.
     */
    override fun openStoreUrl(url: String) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)).setPackage("com.android.vending")
        )
    }

    /**
     * The three values go in as extras under notify_unit_name, notify_activity_id and
     * LOGIN_FOR_PORTAL. The first two keys are the ones openNewUserGuide reads back from the
     * current intent.
     */
    override fun openLoginActivity(unit: String, activityId: String, isLoginForPortal: Boolean) {
        activity.startActivity(
            Intent(activity, OnBoardingLoginActivity::class.java)
                .putExtra("notify_unit_name", unit)
                .putExtra("notify_activity_id", activityId)
                .putExtra("LOGIN_FOR_PORTAL", isLoginForPortal)
        )
    }

    /**
     * Unlike openNewUserGuide, this forwards every extra of the launching intent, not just two of
     * them.
     */
    override fun openLaunch() {
        // The notify_* extras of a push or a link (put by the splash) go on to the project screen.
        activity.startActivity(Intent(activity, ProjectActivity::class.java).putExtras(activity.intent))
        // Finishing after the start takes this screen off the back stack, so back does not return
        // to it.
        activity.finish()
    }

    override fun openNewUserGuide() {
        // A missing extra becomes an empty string, because openLoginActivity takes non-null
        // Strings. The portal flag is always false on this path.
        openLoginActivity(
            activity.intent.getStringExtra("notify_unit_name") ?: "",
            activity.intent.getStringExtra("notify_activity_id") ?: "",
            false
        )
        // Finished after starting the login screen, for the same back-stack reason as openLaunch.
        activity.finish()
    }

    /**
     * Onboarding has no screen of its own here; it takes exactly the openNewUserGuide path.
     */
    override fun openOnboarding() = openNewUserGuide()

    // ── System ──────────────────────────────────────────────────────────────

    override fun uninstallApp() {
        // ACTION_DELETE with a package: URI asks the system to uninstall the package named in that
        // URI.
        val uninstallIntent = Intent(Intent.ACTION_DELETE)
        // The package name is a fixed string; it is not read from the activity's context.
        uninstallIntent.data = Uri.parse("package:com.cytatec.handoff_v2")
        activity.startActivity(uninstallIntent)
    }
}
