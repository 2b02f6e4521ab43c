/*
 * Single-method callback whose onEvent receives a UnitListAdapter from its caller.
 */
package app.callback

import app.textevents.UnitListAdapter

fun interface EventListener {
   fun onEvent(listAdapter: UnitListAdapter)
}
