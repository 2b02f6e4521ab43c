package photos

import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import app.tutorial.TutorialDialogFragment
import com.cytatec.handoff.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import start.AppHost
import start.AppHost.until
import start.StandInServerRule
import java.util.concurrent.TimeUnit

/**
 * A photo whose upload failed stays pending (the photo upload dialog counts it) until the periodic
 * photo sync, which the project screen schedules every five minutes, sends it.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoSyncTest {
    @get:Rule
    val standIn = StandInServerRule()

    private fun done() = androidx.work.impl.utils.futures.SettableFuture.create<Void>().apply { set(null) }

    /** A photo whose upload failed while the server was gone, counted on the photo upload dialog; the server back. */
    private fun pendingOnTheDialog(project: com.cytatec.handoff.project.screens.ProjectActivity): Pair<java.io.File, TutorialDialogFragment> {
        // The network goes while the update is saved: its photo's upload fails.
        val photo = S3Test.updateWithPhoto(project) { standIn.server.stop() }
        // Back on the agenda (the details, then the notification list), its photo upload item opens the photo upload dialog.
        project.onBackPressedDispatcher.onBackPressed()
        until { project.supportFragmentManager.fragments.none { it is app.callbacks2.ActivityDetailsFragment }.takeIf { it } }
        project.onBackPressedDispatcher.onBackPressed()
        val menu = project.binding.toolbarContainer.menu
        until { menu.findItem(R.id.fav_action) }
        menu.performIdentifierAction(R.id.fav_action, 0)
        val dialog = until { project.supportFragmentManager.fragments.filterIsInstance<TutorialDialogFragment>().singleOrNull()?.takeIf { it.isResumed } }
        assertEquals(listOf("Pending Photo Upload", "1"), until { AppHost.visibleTexts(dialog.binding.root).take(2).takeIf { it[1] == "1" } })
        assertEquals(listOf(photo.name), project.viewModel.pendingPhotos)
        standIn.server = StandInServer.start(8765)
        return photo to dialog
    }

    @Test
    fun uploadButtonSendsThePendingPhotos() {
        val project = AppHost.signedIn()
        val (photo, dialog) = pendingOnTheDialog(project)
        // Online, the dialog's Upload sends them.
        dialog.binding.titleText.performClick()
        assertArrayEquals(photo.readBytes(), until { S3Test.s3Object("brigade/${photo.name}") })
        until { project.viewModel.pendingPhotos.takeIf { it.isEmpty() } }
    }

    @Test
    fun failedUploadIsSentByThePeriodicSync() {
        val project = AppHost.signedIn()
        val (photo, _) = pendingOnTheDialog(project)
        // The project screen scheduled the sync; it runs as WorkManager runs it, with the parameters of its scheduled request.
        val app = RuntimeEnvironment.getApplication()
        val work = WorkManagerImpl.getInstance(app)
        val info = work.getWorkInfosForUniqueWork("PhotoSyncWorker").get().single()
        val spec = java.util.concurrent.Executors.newSingleThreadExecutor().submit<androidx.work.impl.model.WorkSpec> { work.workDatabase.workSpecDao().getWorkSpec(info.id.toString()) }.get()!!
        // It asks for five minutes; WorkManager's least period (15 minutes) is what applies.
        assertEquals(maxOf(TimeUnit.MINUTES.toMillis(5), androidx.work.PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS), spec.intervalDuration)
        val parameters = WorkerParameters(info.id, spec.input, info.tags, WorkerParameters.RuntimeExtras(), 0, 0, java.util.concurrent.Executor { it.run() }, work.workTaskExecutor, work.configuration.workerFactory,
            ProgressUpdater { _, _, _ -> done() }, ForegroundUpdater { _, _, _ -> done() })
        val worker = work.configuration.workerFactory.createWorkerWithDefaultFallback(app, spec.workerClassName, parameters) as Worker
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        assertArrayEquals(photo.readBytes(), until { S3Test.s3Object("brigade/${photo.name}") })
        until { project.viewModel.pendingPhotos.takeIf { it.isEmpty() } }
    }
}
