/*
 * Handles query text and status messages for the agenda tower. Mode 0 passes a non-empty query
 * string to the agenda view model and drops an empty one; mode 1 shows the locked title, and other
 * modes show the unavailable title.
 */
package app.agenda

import com.cytatec.handoff.R

class TextCallback(owner: AgendaTowerFragment, mode: Int) : (Any?) -> Any {
    private val mode = mode
    private val owner = owner

    override fun invoke(p1: Any?): Any {
        return when (mode) {
            0 -> {
                val str = p1 as String
                if (!str.isEmpty())
                    owner.agendaViewModel.fireQueryChange(str)
                Unit
            }
            1 -> {
                owner.navigationProvider.showTitle(owner.getString(R.string.agenda_activity_locked))
                Unit
            }
            else -> {
                owner.navigationProvider.showTitle(owner.getString(R.string.agenda_activity_unavailable))
                Unit
            }
        }
    }
}
