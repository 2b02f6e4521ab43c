/*
 * Plain holder for a request's main form fields; the due date is kept as a String.
 */
package com.cytatec.handoff.models.oplog

data class RequestModuleMainForm (
    var title : String,
    var description : String,
    var dueDate : String,
    var location : Location,
    var priority : String,
    var category : String
)
