/*
 * Enumerates eight entity kinds as plain constants with no attached data.
 */
package app.query

enum class EntityType {
    CHECKLIST, USER, PROPERTY, UNIT, ACTIVITY, SNAG, ACTIVITYTYPE, CHECKPOINTLOGS
}
