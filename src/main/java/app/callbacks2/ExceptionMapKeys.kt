package app.callbacks2

/** The form action that shows the activity details screen's pull-fix and push-fix items. */
enum class ExceptionMapKeys {
    EXCEPTION_ADDED
}
