package photos

import app.media.ImageStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule
import java.io.File

/** The photo camera as the progress update sheet asks for it: the picture is saved to a file and comes back to the sheet. */
@RunWith(RobolectricTestRunner::class)
class CameraTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun photoTakenFromTheProgressUpdateComesBackToIt() {
        val project = AppHost.signedIn()
        val (_, sheet) = PhotoSteps.progressSheet(project)
        val (camera, preview) = PhotoSteps.camera(project, sheet.binding.iconStart)
        // The camera saved its picture in the file the sheet named, a new file of the image store.
        val photo = File(camera.imageUrl!!)
        assertEquals(sheet.fileUtils.imageDirectory, photo.parent + "/")
        assertEquals(photo.path, preview.imageFile!!.path)
        assertTrue(photo.length() > 0)

        // Saved on the preview, the photo goes back through the camera to the sheet, which shows it.
        preview.binding.fourthLabel.performClick()
        PhotoSteps.answer(camera, preview)
        PhotoSteps.answer(project, camera)
        until { sheet.savedFilePath.takeIf { it == photo.path } }
        assertTrue(sheet.binding.iconStart.drawable != null)
    }
}
