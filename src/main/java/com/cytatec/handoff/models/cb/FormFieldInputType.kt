/*
 * Names the input kinds a form field can take, each with a lowercase string code; PERCENTAGE uses
 * "percent".
 */
package com.cytatec.handoff.models.cb

enum class FormFieldInputType(val type: String) {
    NUMERIC("numeric"),
    TEXT("text"),
    DROPDOWN("dropdown"),

    DATE("date"),
    TIME("time"),

    DATETIME("datetime"),
    PERCENTAGE("percent"),

    PHOTO("photo"),
    USER_DIGI_SIGN("user_digi_sign")
}
