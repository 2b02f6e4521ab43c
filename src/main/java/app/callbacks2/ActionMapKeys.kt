package app.callbacks2

/** The form actions that show the activity details screen's certify, submit and handover items. */
enum class ActionMapKeys {
    HAS_FAILED,
    START_WORK,
    WORK_COMPLETED
}
