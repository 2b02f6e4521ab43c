package photos

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.callbacks3.ProjectProgressFragment
import app.callbacks3.ProjectProgressUpdateDialog
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import com.cytatec.handoff2.screens.camera.ImagePreviewActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHost
import start.AppHost.until
import java.io.File

/** The steps a user takes to a photo: the progress update sheet of an activity, its camera, the photo's preview. */
object PhotoSteps {

    /** The progress tab of the activity's details and its update sheet, opened from the tab's button. */
    fun progressSheet(project: ProjectActivity): Pair<ProjectProgressFragment, ProjectProgressUpdateDialog> {
        val screen = AppHost.activityDetails(project, "act-4", "Plastering")
        val page = until { screen.childFragmentManager.fragments.filterIsInstance<ProjectProgressFragment>().singleOrNull()?.takeIf { it.mAdapter.itemCount == 2 } }
        page.binding.actionButton.performClick()
        return page to until { project.supportFragmentManager.fragments.filterIsInstance<ProjectProgressUpdateDialog>().singleOrNull()?.takeIf { it.isResumed } }
    }

    /** The intents that started each screen opened for a result. */
    val requests = mutableMapOf<Activity, android.content.Intent>()

    /** The screen [T] asked for a result (by [from]), started as the system does. */
    inline fun <reified T : Activity> opened(from: Activity): T {
        // The queue of screens asked for is the process's: other requests (the permission asks) are passed over.
        val request = until { generateSequence { shadowOf(from).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == T::class.java.name } }.intent
        return (AppHost.start(request) as T).also { requests[it] = request }
    }

    /** [opened] has finished: its result goes back to [from], which asked for it. */
    fun answer(from: Activity, opened: Activity) {
        until { opened.takeIf { it.isFinishing } }
        shadowOf(from).receiveResult(requests.remove(opened)!!, shadowOf(opened).resultCode, shadowOf(opened).resultIntent)
    }

    /**
     * A sheet's camera [icon]: the photo camera opens (the camera permission granted), a tap on the
     * capture button takes the picture and its preview opens.
     */
    fun camera(project: ProjectActivity, icon: View): Pair<FBCameraXActivity, ImagePreviewActivity> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        icon.performClick()
        val camera = opened<FBCameraXActivity>(project)
        until { camera.imageCapture }
        camera.binding.captureButton.performClick()
        return camera to opened<ImagePreviewActivity>(camera)
    }

    /** A photo taken on the progress update sheet's camera and saved on its preview: the sheet and the photo it now holds. */
    fun photoOnTheSheet(project: ProjectActivity): Pair<ProjectProgressUpdateDialog, File> {
        val (_, sheet) = progressSheet(project)
        takePhoto(project, sheet.binding.iconStart)
        return sheet to File(until { sheet.savedFilePath.takeIf { it.isNotEmpty() } })
    }

    /** A photo taken from the camera [icon] opens and saved on its preview: the results go back to [project]. */
    fun takePhoto(project: ProjectActivity, icon: View) {
        val (camera, preview) = camera(project, icon)
        preview.binding.fourthLabel.performClick()
        answer(camera, preview)
        answer(project, camera)
    }

    /** A finger's stroke across [view], from (x1, y1) to (x2, y2). */
    fun stroke(view: View, x1: Float, y1: Float, x2: Float, y2: Float) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to (x1 to y1), MotionEvent.ACTION_MOVE to ((x1 + x2) / 2 to (y1 + y2) / 2), MotionEvent.ACTION_MOVE to (x2 to y2), MotionEvent.ACTION_UP to (x2 to y2))
            .forEach { (action, at) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at.first, at.second, 0)) }
    }
}
