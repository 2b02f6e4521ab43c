/*
 * Records analytics calls locally. logEvent, logException and logTimeDelta all go through
 * logEventWithParams, which merges the default parameters, appends the event to an in-memory list
 * and writes it to the log. Events, user properties, default parameters and running timers sit in
 * synchronized or concurrent collections.
 */
package logging

import android.os.SystemClock
import android.util.Log

/**
 * The app's analytics (Logger2). No analytics service is named here: each event is kept in
 * memory, in the order logged, and written to android.util.Log under the tag "HandOffAnalytics".
 */
class EventLog : Logger2 {

    /** One logged event: its screen, its action and its parameters. */
    data class Event(val screenName: String, val action: String, val params: Map<String, Any?>)

    val events: MutableList<Event> = java.util.Collections.synchronizedList(mutableListOf())
    val userProperties: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    var userId: String? = null
        private set
    private val defaultParams: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    private val timers: MutableMap<String, Long> = java.util.concurrent.ConcurrentHashMap()

    override fun logEvent(screenName: String, action: String, value: Map<String, Any>) =
        logEventWithParams(screenName, action, value)

    override fun logEventWithParams(screenName: String, action: String, params: Map<String, Any?>?) {
        // The call's own parameters overlay the defaults, so a key in both keeps the call's value:
        // defaults {app=1} plus {app=2, id=5} give {app=2, id=5}. A null params map adds nothing.
        val event = Event(screenName, action, defaultParams + params.orEmpty())
        events.add(event)
        Log.i(TAG, "$screenName $action ${event.params}")
    }

    override fun logException(screenName: String, exception: Throwable) {
        logEventWithParams(screenName, "EXCEPTION", mapOf("message" to exception.toString()))
        Log.w(TAG, screenName, exception)
    }

    override fun setUserProperty(key: String, value: String) {
        userProperties[key] = value
        Log.i(TAG, "property $key=$value")
    }

    override fun setUserId(userId: String?) {
        this.userId = userId
        Log.i(TAG, "user $userId")
    }

    override fun setDefaultParams(params: Map<String, Any>) {
        defaultParams.putAll(params)
    }

    override fun startTimer(name: String) {
        timers[name] = SystemClock.elapsedRealtime()
    }

    override fun logTimeDelta(screenName: String, name: String) {
        // A timer is used once. Because it is removed here, a second logTimeDelta, or one with no
        // startTimer, logs nothing. The event is named after the timer and carries the elapsed
        // milliseconds.
        val start = timers.remove(name) ?: return
        logEventWithParams(screenName, name, mapOf("time_delta" to SystemClock.elapsedRealtime() - start))
    }

    companion object {
        const val TAG = "HandOffAnalytics"
    }
}
