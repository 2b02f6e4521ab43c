/*
 * Agenda unit with its activities; grouped is untyped and defaults to the string "false".
 */
package com.cytatec.handoff.models.cb

data class AgendaUnit(
   var id: String,
   var title: String,
   var grouped: Any? = "false",
   var activities: List<AgendaActivity>? = arrayListOf()
)
