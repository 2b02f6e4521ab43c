/*
 * Drives a screen that lists child activities grouped under a current parent activity and lets the
 * user submit a chosen subset of them. The screen sets currentActivity and fills
 * selectedActivities, then calls submitSelectedActivities. That call moves each selected id from
 * the parent's open list to its submitted list, recomputes status and tag, publishes the counts
 * and persists the parent through saveActivity. Persistence runs on the io scheduler and is bound
 * to rxBinder, which is reset on construction and disposed in onCleared, so pending saves end with
 * the view model. UI state and one-shot events are exposed as MutableLiveData fields.
 */
package com.cytatec.handoff.project.screens.agenda.group

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import data.contracts.OplogListener
import data.contracts.UserPreferences
import app.di.AppComponents
import logging.Logger2
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.rx.RxBindings
import app.support.IdProvider
import app.support.ValueFormatter
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class ProjectGroupedActivityViewModel(
    val rxSchedulerProvider: AppComponents,
    val rxBinder: RxBinder,
    val handoffPref: UserPreferences,
    val oplogProcessor: OplogListener,
    analytics: Logger2,
    val dateUtils: ValueFormatter,
    val generalUtils: IdProvider,
    val projectRepository: DatabaseRepository
) : BaseViewModel(analytics) {

    /**
     * The getter is renamed on the JVM because a property named screenName would otherwise compile
     * to getScreenName(), which would clash with the override below that returns it.
     */
    @get:JvmName("screenNameValue")
    val screenName = "GROUPED_AGENDA"
    override fun getScreenName() = screenName
    var isPendingSave = false
    var currentActivity: CouchbaseActivity? = null
    var activityType: ActivityTypeModel? = null

    val groupNames = MutableLiveData<List<String>>()
    val sendButtonVisible = MutableLiveData<Boolean>()
    val activities = MutableLiveData<List<CouchbaseActivity>>()
    val openActivities = MutableLiveData<List<CouchbaseActivity>>()
    val submittedActivities = MutableLiveData<List<CouchbaseActivity>>()
    val refreshEvent = MutableLiveData<Unit>()
    val titleLiveData = MutableLiveData<String>()
    val subtitleLiveData = MutableLiveData<String>()
    val messageLiveData = MutableLiveData<String>()
    val countsLiveData = MutableLiveData<Pair<Int, Int>>()
    val backEvent = MutableLiveData<Unit>()
    val submitEvent = MutableLiveData<Unit>()
    val errorLiveData = MutableLiveData<String>()
    val clearEvent = MutableLiveData<Unit>()
    val openActivityEvent = MutableLiveData<CouchbaseActivity>()
    val submitActivityEvent = MutableLiveData<CouchbaseActivity>()
    val detailActivityEvent = MutableLiveData<CouchbaseActivity>()
    val toolbarEvent = MutableLiveData<Unit>()
    val selectedActivityEvent = MutableLiveData<CouchbaseActivity>()
    val finishEvent = MutableLiveData<Unit>()
    val selectedNodeAction = MutableLiveData<String>()
    val activityGroupMap = LinkedHashMap<String, MutableList<CouchbaseActivity>>()
    val pendingActivities = ArrayList<Any>()
    /**
     * Keeps insertion order and ignores duplicates under CouchbaseActivity equality, and
     * submitSelectedActivities walks it in that order.
     */
    val selectedActivities = LinkedHashSet<CouchbaseActivity>()
    var toolbarTitle: String = ""
    var groupId: String = ""
    var groupName: String = ""

    init {
        rxBinder.reset()
    }

    /**
     * Writes the document on the io scheduler and observes on the main thread. Failures are only
     * logged; nothing is retried or reported to the UI, and the subscription lives in rxBinder so
     * it ends with onCleared.
     */
    fun saveActivity(activity: CouchbaseActivity) {
        RxBindings.bindCompletable(
            projectRepository.saveActivityDoc(activity)
                .subscribeOn(rxSchedulerProvider.io)
                .observeOn(rxSchedulerProvider.mainThread)
                .doOnComplete { }
                .doOnError { throwable -> logError(throwable) },
            rxBinder
        )
    }

    fun trackActivityClick(navigationPoint: String) {
        val eventParams = mapOf("navigationPoint" to navigationPoint)
        analytics.logEventWithParams(screenName, "ACTIVITY_CLICK", eventParams)
    }

    fun submitSelectedActivities() {
        // Every selected child activity is moved from the open to the submitted set of the current activity
        selectedActivities.forEach { activity ->
            currentActivity?.submittedActivities?.add(activity.id)
            currentActivity?.openActivities?.remove(activity.id)
            // Status and tag are recomputed on every pass, so only the last pass counts. With open
            // [a, b] and both selected, the parent ends "completed"/"submitted"; with only a
            // selected, open is [b] and it ends "Active"/"updated". A null open list compares
            // unequal to 0 and also gives "Active"/"updated".
            currentActivity?.let {
                it.activityStatus = if (it.openActivities?.size == 0) "completed" else "Active"
            }
            currentActivity?.let {
                it.submitTag = if (it.openActivities?.size == 0) "submitted" else "updated"
            }
        }
        // This runs even when nothing is selected, so the counts are republished as (open,
        // submitted) and the parent is saved again. When currentActivity is null, nothing happens
        // at all.
        currentActivity?.run {
            countsLiveData.value = Pair(openActivities.size, submittedActivities.size)
            val eventParams = mapOf(
                "openActivitiesSize" to openActivities.size,
                "submittedActivitiesSize" to submittedActivities.size
            )
            analytics.logEventWithParams(screenName,"EVENT_ACTIVITIES_COUNT", eventParams)
            saveActivity(this)
        }
    }

    fun showActivityToolbar() {
        projectRepository.saveToolbarInfo(ToolbarInfo(toolbarTitle, "Activity Detail", ScreenType.GROUPED_ACTIVITY))
    }

    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }
}
