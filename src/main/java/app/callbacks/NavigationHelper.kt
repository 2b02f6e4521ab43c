/*
 * Declares the screen-opening entry points a host provides. Abstract members start profile, help,
 * settings, home or login from a Context, build detail and list Intents without starting them, and
 * open a target with a flag. openFile and openImage pass their path as openWithFlag's type
 * argument.
 */
package app.callbacks

import android.content.Context
import android.content.Intent

interface NavigationHelper {
    fun openProfile(context: Context)
    fun openHelp(context: Context)
    fun openSettings(context: Context)
    fun openHome(context: Context)
    /**
     * Returns an Intent rather than starting it, so the caller decides how and when to launch it.
     */
    fun createDetailIntent(context: Context, snagId: String): Intent
    fun createListIntent(context: Context, projectId: String): Intent
    fun openWithFlag(context: Context, type: String, flag: Boolean)
    fun openLogin(context: Context)

    /** The names the screens call for openWithFlag. */
    fun openFile(context: Context, path: String, flag: Boolean) = openWithFlag(context, path, flag)
    fun openImage(context: Context, path: String, flag: Boolean) = openWithFlag(context, path, flag)
}
