/*
 * Declares a logging contract for screen events with parameters, exceptions, user properties and
 * ids, default parameters and named timers; trackEvent is a default that forwards its arguments
 * unchanged to logEventWithParams.
 */
package logging

interface Logger2 {
    fun logEvent(screenName: String, action: String, value: Map<String, Any> = emptyMap())
    fun logEventWithParams(screenName: String, action: String, params: Map<String, Any?>?)
    fun logException(screenName: String, exception: Throwable)
    fun setUserProperty(key: String, value: String)
    fun setUserId(userId: String?)
    fun setDefaultParams(params: Map<String, Any>)
    /** Starts timing the named step; logTimeDelta logs the time since. */
    fun startTimer(name: String)
    fun logTimeDelta(screenName: String, name: String)
    fun trackEvent(screenName: String, action: String, params: Map<String, Any?>?) =
        logEventWithParams(screenName, action, params)
}
