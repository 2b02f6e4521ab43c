/*
 * Lists the operation kinds an oplog entry can carry, each paired with its string value, and lets
 * getValue map such a string back to its constant.
 */
package com.cytatec.handoff.models.oplog

enum class Operation (val value: String) {
    SNAG_ADD("snag_add"),
    SNAG_DELETE("snag_delete"),
    SNAG_UPDATE("snag_update"),
    COMMENT_ADD("comment_add"),
    /**
     * The value here is "tracker", which does not follow the constant name.
     */
    WORK_PROGRESS("tracker"),
    CREATE_ACTIVITY_UNIT("create_unit_activity"),
    START_INSPECTION("start_inspection"),
    REQUEST_FOR_INSPECTION("request_for_inspection"),
    CREATE_MULTI_UNIT_ACTIVITY("create_multi_unit_activity"),
    UPDATE_PROGRESS("update_progress"),
    FORM_UPDATE("form_update"),
    WORK_START("work_start"),
    START_ACTIVITY("start_activity"),
    UNIT_SUBMIT("unit_submit"),
    GET_STARTED("get_started"),
    CHECKPOINT_UPDATE("checkpoint_update"),
    CREATE_REQUEST("create_request"),
    SAVE_FORM("save_form"),
    TASK_SUBMIT("task_submit"),
    ADD_COMMENT("add_comment")
    ;

    companion object {

        // Returns the operation whose value matches, or null if none does.
        fun getValue(value: String) : Operation? {

            // Scans the constants in declaration order using a case-sensitive comparison, so
            // "Save_Form" yields null while "save_form" yields SAVE_FORM.
            for (operation in values()) {
                if (operation.value == value)
                    return operation
            }
            return null

        }
    }
}
