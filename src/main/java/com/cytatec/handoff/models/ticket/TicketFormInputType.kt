/*
 * Names the kinds of form input, each tied to the string held in its type property.
 */
package com.cytatec.handoff.models.ticket

enum class TicketFormInputType(val type: String) {
    NUMERIC("numeric"),
    INTEGER("integer"),
    TEXT("text"),
    DROPDOWN("dropdown"),
    DATE("date"),
    TIME("time"),
    DATETIME("datetime"),
    /**
     * The string here is "percent", not "percentage" as the constant's name reads.
     */
    PERCENTAGE("percent"),
    PHOTO("photo"),
    UPLOAD("upload"),
    DECIMAL("decimal"),
    MULTILINE_TEXT("multi-line-text"),
    HEADLINE_WITH_LINE("headline-with-line"),
    MULTI_SELECT("multiselect"),
    RADIO_BUTTONS("radio-buttons"),
    BOOLEAN("boolean"),
    LOCATION("location")
}
