/*
 * Acts as a two-argument callback whose kind picks a branch and sets how the arguments are cast:
 * kind 0 relays a fragment result to each agenda tab, kind 1 leaves checklist edit mode, and other
 * kinds write a picked time as 12-hour text.
 */
package app.agenda.callbacks

import android.os.Bundle
import app.checklist.ChecklistDetailFragment
import app.ticket.adapter.SelectFieldViewHolder

/** Routes a few misc callback lambdas (fragment results / time-picker). */
class MultiActionHandler(
    private val owner: Any,
    private val kind: Int,
) : Function2<Any, Any, Unit> {

    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            0 -> { // forwards the result to one child per tower, keyed by block name
                val key = p1 as String
                val bundle = p2 as Bundle
                val f = owner as ProjectAgendaFragment
                f.helper?.tabs?.forEach {
                    // Key and block name join with no separator, so "res" and "A" give "resA"; a
                    // null helper or tab list sends nothing.
                    f.childFragmentManager.setFragmentResult("$key${it.blockName}", bundle)
                }
            }
            1 -> {
                val f = owner as ChecklistDetailFragment
                f.viewModel.setEditMode(false)
            }
            else -> { // time-picker result shown as 12-hour time
                val hour = p1 as Int
                val min = p2 as Int
                val holder = owner as SelectFieldViewHolder
                // Minutes are zero-padded, hours are not: 14:05 gives "2:05 PM", 0:07 gives "12:07
                // AM".
                val time = when {
                    hour > 12 -> if (min < 10) "${hour - 12}:0${min} PM" else "${hour - 12}:${min} PM"
                    hour == 12 -> if (min < 10) "${hour}:0${min} PM" else "${hour}:${min} PM"
                    hour == 0 -> if (min < 10) "${hour + 12}:0${min} AM" else "${hour + 12}:${min} AM"
                    else -> if (min < 10) "${hour}:0${min} AM" else "${hour}:${min} AM"
                }
                holder.binding.inputEdit.setText(time)
            }
        }
    }
}
