/*
 * Turns navigation calls into Android actions. Most methods start an activity through an explicit
 * Intent that carries extras, and two only build the Intent for the caller to launch. openHelp
 * schedules the periodic work named "PhotoSyncWorker" and openSettings cancels it by that same
 * name. openProfile relaunches the app's launch activity and ends the process.
 */
package app.navigation

import app.callbacks.NavigationHelper
import handoff.dialog.DialogLauncher
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff.utils.workmanager.PhotoSyncWorker
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import com.cytatec.handoff2.screens.camera.ImagePreviewActivity
import com.cytatec.handoff2.screens.commons.DisplayImageActivity
import com.cytatec.handoff2.screens.login.ForgotPasswordActivity
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity
import java.util.concurrent.TimeUnit

class AppNavigatorImpl : DialogLauncher, NavigationHelper {
    override fun openHome(context: Context) {
        context.startActivity(Intent(context, PortalDashboardActivity::class.java))
    }

    // Cancels the periodic photo sync.
    override fun openSettings(context: Context) {
        // Matches the work by unique name, so this stops what openHelp enqueued. If nothing is
        // scheduled, the call does nothing.
        WorkManager.getInstance(context).cancelUniqueWork("PhotoSyncWorker")
    }

    // Restarts the app from its launch activity and ends the process.
    override fun openProfile(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // makeRestartActivityTask clears the task and starts the launch activity as its root. The
        // !! throws if the package has no launch intent.
        context.startActivity(Intent.makeRestartActivityTask(intent!!.component))
        // Runs after the restart has been requested, so nothing after this call executes.
        Runtime.getRuntime().exit(0)
    }

    // Schedules the periodic photo sync, keeping an already scheduled one.
    override fun openHelp(context: Context) {
        // Because of KEEP, the 5-minute interval and 1-minute delay apply only when no work with
        // this name is already scheduled.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "PhotoSyncWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(PhotoSyncWorker::class.java, 5L, TimeUnit.MINUTES)
                .setInitialDelay(1L, TimeUnit.MINUTES)
                .build()
        )
    }

    override fun openLogin(context: Context) {
        context.startActivity(Intent(context, ChangePasswordActivity::class.java))
    }

    override fun openLogin2(context: Context) {
        context.startActivity(Intent(context, ForgotPasswordActivity::class.java))
    }

    override fun showNotification(
        context: Context,
        unitName: String?,
        activityId: String?,
        isActivityComplete: Boolean,
        ticketId: String?,
        isFromLogin: Boolean
    ) {
        // The extra keys must match what ProjectActivity reads. Null strings are still put in as
        // extras.
        val intent = Intent(context, ProjectActivity::class.java).apply {
            putExtra("notify_unit_name", unitName)
            putExtra("notify_activity_id", activityId)
            putExtra("notify_activity_complete", isActivityComplete)
            putExtra("notify_ticket_id", ticketId)
            putExtra("INTENT_FROM_LOGIN", isFromLogin)
        }
        context.startActivity(intent)
    }

    /**
     * Nothing is launched here; the caller starts the returned Intent. The path goes under
     * "INTENT_IMAGE_URL", whereas createListIntent uses "filePath".
     */
    override fun createDetailIntent(context: Context, imagePath: String): Intent {
        return Intent(context, FBCameraXActivity::class.java).putExtra(
            "INTENT_IMAGE_URL",
            imagePath
        )
    }

    override fun createListIntent(context: Context, imagePath: String): Intent {
        return Intent(context, ImagePreviewActivity::class.java)
            .putExtra("filePath", imagePath)
    }

    override fun openWithFlag(context: Context, imagePath: String, isImageCacheDisabled: Boolean) {
        context.startActivity(Intent(context, DisplayImageActivity::class.java).apply {
            putExtra("INTENT_IMAGE_URL", imagePath)
            putExtra("INTENT_IS_IMAGE_CACHE_DISABLED", isImageCacheDisabled)
        })
    }
}
