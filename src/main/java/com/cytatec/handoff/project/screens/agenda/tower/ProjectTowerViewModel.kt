/*
 * Backs an agenda screen: it loads pages of agenda units for a search projection and, when the
 * user picks an item, fetches that activity and routes it to at most one navigation LiveData based
 * on the user's role and the activity's current step. loadAgendaPage and loadAgendaUnit share one
 * pattern: they run on the io scheduler, observe on the main thread, emit loadingEvent on
 * subscribe and refreshedEvent when finished. routeActivity splits into a delegated path, which
 * reads per-user settings from JSON, and a direct path through dispatchActivity. All subscriptions
 * are held by rxBinder, which is reset on construction and disposed in onCleared.
 */
package com.cytatec.handoff.project.screens.agenda.tower

import app.rx.ResponseUtils
import androidx.lifecycle.MutableLiveData
import app.abtesting.ABTesting
import app.agenda.FormDataTypeToken
import app.agenda.StringMapTypeToken
import app.base.BaseViewModel
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.AgendaUnit
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.SearchProjection
import data.contracts.OplogListener
import data.contracts.UserPreferences
import app.di.AppComponents
import logging.Logger2
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.rx.RxBindings
import app.rx.createGson
import app.support.IdProvider
import app.support.ValueFormatter

class ProjectTowerViewModel(
    val rxBinder: RxBinder,
    val rxSchedulerProvider: AppComponents,
    val projectRepository: DatabaseRepository,
    val handoffPref: UserPreferences,
    val oplogProcessor: OplogListener,
    val generalUtils: IdProvider,
    val abTesting: ABTesting,
    val dateUtils: ValueFormatter,
    analytics: Logger2,
) : BaseViewModel(analytics) {

    /**
     * The getter is renamed on the JVM so it does not clash with the getScreenName() override.
     * Because this is a var, changing it also changes the screen name on later analytics events.
     */
    @get:JvmName("screenNameValue")
    var screenName = "AGENDA_SCREEN"
    override fun getScreenName() = screenName
    var isEditable = false
    var isFiltered = false
    /**
     * Must be assigned before loadAgendaPage is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchProjection: SearchProjection
    val agendaUnits = MutableLiveData<List<AgendaUnit>>()
    val startWorkActivity = MutableLiveData<AgendaActivity>()
    val fixActivity = MutableLiveData<AgendaActivity>()
    val checkActivity = MutableLiveData<AgendaActivity>()
    val openActivity = MutableLiveData<AgendaActivity>()
    val reviewActivity = MutableLiveData<AgendaActivity>()
    val loadingEvent = MutableLiveData<Unit>()
    val refreshedEvent = MutableLiveData<Unit>()
    val errorMessage = MutableLiveData<String>()
    val navigateBackEvent = MutableLiveData<Unit>()
    val noAccessEvent = MutableLiveData<Unit>()
    val delegateEvent = MutableLiveData<Unit>()
    val inspectionAssignedEvent = MutableLiveData<Unit>()
    val inspectionUnassignedEvent = MutableLiveData<Unit>()
    val viewOnlyActivity = MutableLiveData<AgendaActivity>()
    val notPermittedEvent = MutableLiveData<Unit>()
    val navigateActivity = MutableLiveData<AgendaActivity>()
    val toastMessage = MutableLiveData<String>()
    val delegateDeniedEvent = MutableLiveData<Unit>()
    var searchText = ""
    val timeTracker = TimeTracker()

    init {
        rxBinder.reset()
    }

    fun trackAgendaItemClick(navigatePoint: String, activityId: String) {
        val eventParams = mapOf(
            "navigatePoint" to navigatePoint,
            "activityId" to activityId,
        )
        analytics.logEventWithParams(screenName, "CLICK_AGENDA_ITEM", eventParams)
    }

    fun loadAgendaPage(page: Int) {
        // The success value is cast unchecked to List<AgendaUnit>. refreshedEvent fires in
        // doFinally, so it follows success, error and disposal alike, letting the UI stop a
        // loading indicator in every case.
        RxBindings.bindSingle(
            projectRepository.observeProjectionPage(searchProjection, page)
                .subscribeOn(rxSchedulerProvider.io)
                .observeOn(rxSchedulerProvider.mainThread)
                .doOnSubscribe { loadingEvent.value = Unit }
                .doOnSuccess { agendaUnits.value = it as List<AgendaUnit> }
                .doOnError { throwable ->
                    errorMessage.postValue(throwable.message)
                    logError(throwable)
                }
                .doFinally { refreshedEvent.value = Unit },
            rxBinder
        )
    }

    fun loadAgendaUnit(unitId: String, delegated: Boolean) {
        RxBindings.bindSingle(
            projectRepository.getActivity(unitId)
                .subscribeOn(rxSchedulerProvider.io)
                .observeOn(rxSchedulerProvider.mainThread)
                .doOnSubscribe { loadingEvent.value = Unit }
                .doOnSuccess { activity -> routeActivity(activity, delegated) }
                .doOnError { throwable ->
                    errorMessage.postValue(throwable.message)
                    logError(throwable)
                }
                .doFinally { refreshedEvent.value = Unit },
            rxBinder
        )
    }

    /** Logs the time since timeTracker.start(key) as the event key, with the delta in ms. */
    fun logTimeDelta(key: String) {
        // When stop returns null for the key, nothing is logged.
        timeTracker.stop(key)?.let { analytics.logEventWithParams(screenName, key, mapOf("time_delta" to it)) }
    }

    fun handleError(error: Throwable) = logError(error)

    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

    private fun routeActivity(activity: CouchbaseActivity, delegated: Boolean) {
        if (delegated) {
            // The raw V2 JSON is kept only if it contains the user id as a case-insensitive
            // substring. Otherwise every later parse is skipped and the user is not treated as a
            // delegate.
            var userPrefs: String? = activity.userActionMapV2
            val userId = handoffPref.userId
            if (userPrefs?.contains(userId, true) != true) {
                userPrefs = null
            }
            val dataMap = userPrefs?.let { json ->
                createGson().fromJson<HashMap<String, Any>>(json, FormDataTypeToken().type)
            }
            // The user's entry is passed through ResponseUtils.toJsonText and parsed again as a
            // String-to-String map, so user_type is compared to "delegate" ignoring case; for
            // example, "Delegate" counts.
            val setupMap = dataMap?.let { map ->
                createGson().fromJson<HashMap<String, String>>(
                    ResponseUtils.toJsonText(map[userId]), StringMapTypeToken().type
                )
            }
            // The user acts on behalf of the assignee when the stored user type is "delegate"
            val isDelegate = setupMap?.let { map ->
                map["user_type"].equals("delegate", true)
            } ?: false
            // An unassigned activity whose V3 action map also lists this delegate is refused
            // before any other routing.
            if (activity.currentUserId.isEmpty() && isDelegate) {
                val userActionMapV3 = activity.userActionMapV3
                if (userActionMapV3 != null && userActionMapV3.containsKey(handoffPref.userId)) {
                    delegateDeniedEvent.value = Unit
                    return
                }
            }
            // Routing continues only when the activity is unassigned, assigned to this user, or
            // the user is a delegate; anyone else gets the read-only view.
            if (activity.currentUserId.isEmpty() || activity.currentUserId == handoffPref.userId || isDelegate) {
                // A missing V3 entry or action gives an empty string, which matches no branch
                // below. The and/or used here are infix Boolean functions, so both operands are
                // always evaluated.
                var actionValue = activity.userActionMapV3?.get(handoffPref.userId)?.action.orEmpty()
                if (actionValue.contains("Inspection", true) and
                    activity.currentActionMap.equals("multi-check", true)
                ) {
                    // For example, action "Inspection" with step "multi-check" lands here.
                    // "Verification" with "multi-ver" goes to fixActivity, and "Inspection" with
                    // "multi-fix" is refused as not permitted.
                    checkActivity.value = AgendaActivity(activity)
                } else if ((actionValue.contains("Jallalio", true) or actionValue.contains("Verification", true)) and
                    (activity.currentActionMap.equals("multi-fix", true) ||
                            activity.currentActionMap.equals("multi-ver", true))
                ) {
                    fixActivity.value = AgendaActivity(activity)
                } else if (actionValue.contains("Inspection", true) and
                    (activity.currentActionMap.equals("multi-fix", true) ||
                            activity.currentActionMap.equals("multi-ver", true)) ||
                    (actionValue.contains("Jallalio", true) || actionValue.contains("Verification", true)) and
                    activity.currentActionMap.equals("multi-check", true)
                ) {
                    // Infix and binds tighter than ||. This reads as Inspection with fix/ver, or
                    // Jallalio/Verification with check, meaning an action paired with the other
                    // kind of step.
                    notPermittedEvent.value = Unit
                } else if (activity.progressTrack != null && activity.progressTrack!!.activityStartConfig != null &&
                    activity.progressTrack!!.activityStartConfig?.action?.lowercase()?.contains("hidden", false) == false &&
                    activity.progressTrack!!.progressHistory == null
                ) {
                    // Reached only when a start config exists, its action is non-null and, once
                    // lowercased, lacks "hidden", and no progress history is recorded yet. A null
                    // action fails the == false test, and if this branch fails too, no event is
                    // emitted.
                    startWorkActivity.value = AgendaActivity(activity)
                    trackAgendaItemClick("openStartWorkProgress", activity.id)
                }
            } else {
                viewOnlyActivity.value = AgendaActivity(activity)
            }
        } else if (activity.userActionMapV3 != null && activity.userActionMapV3!!.keys.contains(
                handoffPref.userId
            )
        ) {
            // Without delegation, the user's own V3 entry is used when present. Otherwise the
            // first key in the map's iteration order stands in, and an empty or null map emits
            // nothing.
            dispatchActivity(activity, handoffPref.userId)
        } else if (activity.userActionMapV3 != null) {
            activity.userActionMapV3!!.keys.firstOrNull()?.let { userId ->
                dispatchActivity(activity, userId)
            }
        }
    }

    /**
     * Inspection is tested first, so an action naming both Inspection and Jallalio raises an
     * inspection event. Actions matching none of these produce nothing.
     */
    private fun dispatchActivity(activity: CouchbaseActivity, userId: String) {
        // An empty currentUserId marks the inspection as unassigned. The two inspection events use
        // postValue, which delivers later on the main thread, while fixActivity is set
        // synchronously.
        if (activity.userActionMapV3?.get(userId)?.action?.contains("Inspection", true) == true &&
            activity.currentUserId.isEmpty()
        ) {
            inspectionUnassignedEvent.postValue(Unit)
        } else if (activity.userActionMapV3?.get(userId)?.action?.contains("Inspection", true) == true &&
            activity.currentUserId.isNotEmpty()
        ) {
            inspectionAssignedEvent.postValue(Unit)
        } else if (activity.userActionMapV3?.get(userId)?.action?.contains("Jallalio", true) == true ||
            activity.userActionMapV3?.get(userId)?.action?.contains("Verification", true) == true
        ) {
            fixActivity.value = AgendaActivity(activity)
        }
    }
}
