package photos

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.callbacks3.ProjectProgressUpdateDialog
import com.cytatec.handoff.project.screens.ProjectActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppHost
import start.AppHost.until
import start.StandInServerRule
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** S3 through the app's transfer helpers: a progress update's photo (camera or gallery) goes up through the upload queue, the agenda's photos and a property's layout maps come down. */
@RunWith(RobolectricTestRunner::class)
class S3Test {
    @get:Rule
    val standIn = StandInServerRule()

    companion object {
        /** The object [key] of the app's bucket at the stand-in server, or null. */
        fun s3Object(key: String): ByteArray? =
            (URL("http://127.0.0.1:8765/s3/media-bucket.example/$key").openConnection() as HttpURLConnection)
                .let { c -> if (c.responseCode == 200) c.inputStream.readBytes() else null }

        /** Stores [bytes] as the object [key] of the app's bucket, as the office's uploads do. */
        fun putS3Object(key: String, bytes: ByteArray) =
            (URL("http://127.0.0.1:8765/s3/media-bucket.example/$key").openConnection() as HttpURLConnection)
                .run { requestMethod = "PUT"; doOutput = true; outputStream.use { it.write(bytes) }; check(responseCode == 200) }

        /** A progress update saved with a photo taken on its sheet's camera; gives the photo. */
        fun updateWithPhoto(project: ProjectActivity, beforeSave: () -> Unit = {}): File {
            val (sheet, photo) = PhotoSteps.photoOnTheSheet(project)
            beforeSave()
            sheet.binding.commentInput.setText("Photo of the north wall")
            sheet.binding.button.performClick()
            until { project.supportFragmentManager.fragments.none { it is ProjectProgressUpdateDialog }.takeIf { it } }
            return photo
        }
    }

    @Test
    fun progressPhotoIsUploaded() {
        val project = AppHost.signedIn()
        val photo = updateWithPhoto(project)
        // The oplog names the photo by its file name, the key under which it is uploaded.
        val bundle = until {
            standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject }
                ?.entrySet()?.map { it.value.asJsonObject["bundle"].asJsonObject }?.singleOrNull { it["opAction"].asString == "update_progress" }
        }
        assertEquals(photo.name, bundle["progress_log"].asJsonObject["photo_url"].asJsonArray.single().asString)
        assertArrayEquals(photo.readBytes(), until { s3Object("brigade/${photo.name}") })
        // Sent, it is no longer pending.
        until { project.viewModel.pendingPhotos.takeIf { it.isEmpty() } }
    }

    @Test
    fun galleryPhotoIsUploadedFromTheImageStore() {
        val project = AppHost.signedIn()
        val (_, sheet) = PhotoSteps.progressSheet(project)
        // The sheet's attachment row opens the gallery apps; the one picked hands back its photo's content address.
        val picked = Uri.parse("content://gallery.example/photos/42")
        val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        shadowOf(project.contentResolver).registerInputStream(picked, bytes.inputStream())
        sheet.binding.attachmentExpander.performClick()
        val chooser = until { generateSequence { shadowOf(project).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_CHOOSER } }
        shadowOf(project).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The photo is copied into the image store, where the upload queue looks for it by name.
        val photo = File(until { sheet.savedFilePath.takeIf { it.isNotEmpty() } })
        assertEquals(File(component(project).fileUtils.get().imageDirectory), photo.parentFile)
        sheet.binding.commentInput.setText("From the gallery")
        sheet.binding.button.performClick()
        assertArrayEquals(bytes, until { s3Object("brigade/${photo.name}") })
    }

    @Test
    fun agendaPhotosComeDownInChunksAndAFailureIsKept() {
        // A snag's seventeen photos (seed s9g-snag-1 and its comments) are not on the device; the bucket's
        // small/ folder holds sixteen of them.
        val names = (1..17).map { "s9g/photo-%02d.jpeg".format(it) }
        names.dropLast(1).forEach { putS3Object("small/$it", it.toByteArray()) }
        val project = AppHost.signedIn()
        AppHost.agenda(project)
        // The agenda's photo refresh fetches them, fifteen at a time: all sixteen arrive, the missing one is kept
        // among the failed, which later refreshes leave out.
        val directory = component(project).fileUtils.get().imageDirectory
        names.dropLast(1).forEach { name -> assertArrayEquals(name.toByteArray(), until { File(directory + name).takeIf { it.length() > 0 }?.readBytes() }) }
        until { component(project).handoffPref.get().recentItems.takeIf { names.last() in it } }
        assertFalse(File(directory + names.last()).exists())
    }

    private fun component(project: ProjectActivity) = (project.application as app.di2.GeneratedApplication).generatedComponent() as app.di2.AppComponent

    @Test
    fun layoutMapOfThePickedPropertyIsDownloaded() {
        val drawing = "tower A typical floor".toByteArray()
        putS3Object("s3/handoff-assets/layouts/tower-a.png", drawing)
        val project = AppHost.signedIn()
        AppHost.agenda(project)
        // The picked property's layout map is kept in the image directory under the property's name.
        val file = File(component(project).fileUtils.get().imageDirectory + "/Riverside Towers Phase 1/LayoutMap/Tower A typical floor.jpeg")
        assertArrayEquals(drawing, until { file.takeIf { it.length() == drawing.size.toLong() }?.readBytes() })
    }
}
