package photos

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.StandInServerRule
import java.io.File

/** The progress update sheet compresses a photo it is given (612x816 at least, JPEG quality 80) before it shows it. */
@RunWith(RobolectricTestRunner::class)
class CompressionTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun progressPhotoIsCompressedForItsThumbnail() {
        val project = AppHost.signedIn()
        val (sheet, photo) = PhotoSteps.photoOnTheSheet(project)
        val compressed = File(project.cacheDir, "compressor/${photo.name}")
        assertTrue(compressed.length() > 0)
        assertTrue(sheet.binding.iconStart.drawable != null)
    }
}
