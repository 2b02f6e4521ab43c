package com.cytatec.handoff.utils.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di2.AppComponent
import app.di2.GeneratedApplication

/**
 * The periodic photo sync (NavigationHelper.openHelp schedules it every 5 minutes): the photos
 * still queued for upload go to S3 through the app's uploader.
 */
class PhotoSyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val component = (applicationContext as GeneratedApplication).generatedComponent() as AppComponent
        // clearPending retries every pending photo.
        component.sessionStore.get().clearPending()
        return Result.success()
    }
}
