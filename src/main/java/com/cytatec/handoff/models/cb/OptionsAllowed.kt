/*
 * Maps each allowed option to the lowercase snake_case string kept in its value.
 */
package com.cytatec.handoff.models.cb

enum class OptionsAllowed(val value: String) {
    REQUEST_FOR_INSPECTION("request_for_inspection"),
    START_NEW_INSPECTION("start_new_inspection"),
    CREATE_NEW_UNIT("create_new_unit"),
    START_ACTIVITY("start_activity")
}
