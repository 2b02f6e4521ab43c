package photos

import android.app.Activity
import com.cytatec.handoff2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppHost
import start.AppHost.until
import start.StandInServerRule
import java.io.File

/** The photo's preview after the camera: drawn on in a colour of its row (erased, cleared) and saved, or discarded. */
@RunWith(RobolectricTestRunner::class)
class PhotoAnnotateTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun drawnInRedAndSaved() {
        val project = AppHost.signedIn()
        val (_, sheet) = PhotoSteps.progressSheet(project)
        val (camera, preview) = PhotoSteps.camera(project, sheet.binding.iconStart)
        val swatches = until { preview.binding.recyclerView.takeIf { it.childCount == 6 } }
        // The eraser dims its label and draws with the clearing brush; a colour brings the brush back.
        preview.binding.thirdLabel.performClick()
        assertEquals(0.5f, preview.binding.thirdLabel.alpha)
        swatches.getChildAt(0).performClick()
        assertEquals(1f, preview.binding.thirdLabel.alpha)
        val red = preview.getColor(R.color.red)
        assertEquals(red, preview.photoEditor!!.brushDrawingView.brushColor)
        val brush = preview.binding.brushDrawingView
        PhotoSteps.stroke(brush, 0f, 0f, brush.width.toFloat(), brush.height.toFloat())
        // Clear takes the strokes off; the picture is drawn again.
        preview.binding.secondLabel.performClick()
        PhotoSteps.stroke(brush, 0f, brush.height / 2f, brush.width.toFloat(), brush.height / 2f)
        val frame = preview.imageFile!!.readBytes()
        preview.binding.fourthLabel.performClick()

        // The photo's file now holds the editor's picture (the photo with the drawing over it), not the camera's frame.
        assertFalse(preview.imageFile!!.readBytes().contentEquals(frame))
        PhotoSteps.answer(camera, preview)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
    }

    @Test
    fun discardDeletesThePhoto() {
        val project = AppHost.signedIn()
        val (_, sheet) = PhotoSteps.progressSheet(project)
        val (camera, preview) = PhotoSteps.camera(project, sheet.binding.iconStart)
        val photo = preview.imageFile!!
        assertTrue(photo.exists())
        preview.binding.firstLabel.performClick()
        assertFalse(photo.exists())
        // Back on the camera, which stays open for another picture; the sheet has no photo.
        PhotoSteps.answer(camera, preview)
        assertFalse(camera.isFinishing)
        assertEquals("", sheet.savedFilePath)
    }
}
