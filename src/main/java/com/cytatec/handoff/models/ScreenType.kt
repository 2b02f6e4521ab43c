package com.cytatec.handoff.models

/**
 * Ordinals follow declaration order, so inserting or reordering entries shifts every later
 * ordinal.
 */
enum class ScreenType {
    ABOUT,
    AGENDA,
    GROUPED_ACTIVITY,
    GROUPED_ACTIVITY_SUBMIT,
    PROJECT,
    PROJECT_STATUS,
    SNAG_DETAILS,
    ACTIVITY_DETAILS,
    START_ACTIVITY,
    SYNC,
    SETTINGS,
    QC_LITE,
    UNIT_SELECTION,
    ACTIVITY_SELECTION,
    CHECKLIST,
    FORM,
    MODULE_FORM,
    NOTIFICATION,

    MATERIAL,
    FLUTTER_MODULE,
    CREATE_UNIT,
    // the ticketing module's home and ticket list, set when a sync screen returns to them
    HOME,
    TICKETS
}
