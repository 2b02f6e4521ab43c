/*
 * Holds the progress page state for one activity and pushes it to the screen through LiveData.
 * loadChart(activity) stores the activity, posts its name and unit label, and hands its progress
 * track to updateProgressTrack, which the other loadChart and updateProgress also call.
 * updateProgressTrack reads the expected value and unit from the track's config and the recorded
 * total from its history, then derives the percentage and the completed and partial flags. Values
 * go out with postValue, so these methods may be called off the main thread.
 */
package com.cytatec.handoff.project.screens.activity_details.progress

import androidx.lifecycle.MutableLiveData
import app.aws.AwsUtils
import app.base.BaseViewModel
import app.di.AppComponents
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.support.IdProvider
import app.support.ValueFormatter
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.work_progress_update.ProgressTrack
import data.contracts.OplogListener
import data.contracts.UserPreferences
import io.reactivex.rxjava3.core.Single
import logging.Logger2

/**
 * The progress page of an activity: the activity loaded by id, its progress config (expected value
 * and unit) and how far the recorded progress has come.
 */
class ProjectProgressViewModel(
    val rxSchedulerProvider: AppComponents,
    val rxBinder: RxBinder,
    val userPreferences: UserPreferences,
    val oplogProcessor: OplogListener,
    analytics: Logger2,
    val valueFormatter: ValueFormatter,
    val idGenerator: IdProvider,
    val imageStore: AwsUtils,
    val progressRepository: DatabaseRepository
) : BaseViewModel(analytics) {

    var fromAgenda = false
    var fromChecklist = false

    lateinit var couchbaseActivity: CouchbaseActivity

    /** The activity screen's consumer sets the activity under this name. */
    var activity: CouchbaseActivity
        get() = couchbaseActivity
        set(value) {
            couchbaseActivity = value
        }

    /** The progress config's expected value and unit of measure. */
    var sequence = 0
    var progressName: String? = null

    var progressStep = 0f
    var isFirstUpdate = true
    var isPartial = false
    var isCompleted = false

    val titleLiveData = MutableLiveData<String>()
    val subtitleLiveData = MutableLiveData<String>()
    val activityNameLiveData = MutableLiveData<String>()
    /** Recorded progress in percent of the expected value. */
    val progressLiveData = MutableLiveData<Float>()
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String?>()

    override fun getScreenName() = "PROGRESS_SCREEN"

    fun handleError(error: Throwable) = logError(error)

    /**
     * Returns Single.just so the caller can chain on it; the values are posted at call time,
     * before anything subscribes.
     */
    fun loadChart(activity: CouchbaseActivity): Single<CouchbaseActivity> {
        couchbaseActivity = activity
        titleLiveData.postValue(activity.activityName)
        subtitleLiveData.postValue(activity.unitLabel)
        activityNameLiveData.postValue(activity.activityName)
        updateProgressTrack(activity.progressTrack)
        return Single.just(activity)
    }

    fun loadChart(progressTrack: ProgressTrack) = updateProgressTrack(progressTrack)

    fun updateProgress(progressTrack: ProgressTrack?) = updateProgressTrack(progressTrack)

    fun updateProgressTrack(progressTrack: ProgressTrack?) {
        // A null track leaves every field and LiveData unchanged.
        if (progressTrack == null) return
        val config = progressTrack.activityProgressConfig
        // A missing config gives sequence 0, which the percentage below turns into 0 rather than
        // dividing by zero.
        sequence = config?.expectedValue ?: 0
        progressName = config?.unitOfMeasure
        val history = progressTrack.progressHistory
        progressStep = history?.totalProgress?.actualValue ?: 0f
        // No history, or a history with no logs, counts as the first update.
        isFirstUpdate = history == null || history.logs.isEmpty()
        // Example: expected 40 with 10 recorded gives 10 * 100 / 40 = 25, so isPartial is true and
        // isCompleted false; 40 or more recorded gives 100 or above and sets isCompleted.
        val percent = if (sequence > 0) progressStep * 100 / sequence else 0f
        isCompleted = percent >= 100f
        isPartial = percent > 0f && percent < 100f
        progressLiveData.postValue(percent)
    }
}
