/*
 * App config reply: update type as text, a user-migration flag and an optional database-clear
 * flag.
 */
package com.cytatec.handoff.models

 data class AppConfigResponse(
    val updateType: String,
    val userMigrationRequired: Boolean,
    val dbClearRequired:Boolean?=false
)
