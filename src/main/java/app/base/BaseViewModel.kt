package app.base

import androidx.lifecycle.ViewModel
import logging.Logger2

/**
 * Base ViewModel with common analytics functionality
 */
abstract class BaseViewModel(
    val analytics: Logger2
) : ViewModel() {

    /**
     * Base screen name for event logging
     */
    abstract fun getScreenName(): String

    /**
     * Stores name as a user property keyed by screenName rather than logging an event.
     */
    fun logScreen(name: String) {
        analytics.setUserProperty(getScreenName(), name)
    }

    /**
     * Log an error with the analytics service
     */
    fun logError(error: Throwable) {
        // Exceptions are tagged with screenName as the event name.
        analytics.logException(
            screenName = getScreenName(),
            exception = error
        )
    }

    /**
     * Log an event with parameters
     */
    fun logEventWithParams(
        event: String,
        parameters: Map<String, Any>
    ) {
        analytics.logEventWithParams(
            screenName = getScreenName(),
            action = event,
            params = parameters
        )
    }

    /**
     * Log a simple event without parameters
     */
    fun logEvent(event: String) {
        // Same call as logEventWithParams, with null parameters.
        analytics.logEventWithParams(
            screenName = getScreenName(),
            action = event,
            params = null
        )
    }

    /**
     * Logs an event of this screen, as the view models name their clicks and steps.
     */
    fun logScreenEvent(event: String) = logEvent(event)

    companion object {
        /** The same, in the static form that the merged listeners call. */
        @JvmStatic
        fun logScreenEvent(viewModel: BaseViewModel, event: String) = viewModel.logScreenEvent(event)

        /** The keyboard counts as open when it hides more than 15% of the root view's height. */
        @JvmStatic
        fun isKeyboardVisible(view: android.view.View): Boolean {
            val rect = android.graphics.Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            return screenHeight - rect.bottom > screenHeight * 0.15
        }
    }
}

/** The same, under the name that some callers import. */
fun BaseViewModel.logScreenEvent(event: String) = BaseViewModel.logScreenEvent(this, event)
