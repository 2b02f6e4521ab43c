/*
 * Handles list-item clicks with one View.OnClickListener, where kind picks one of four behaviours.
 * Each branch casts target, argument and extra to the types it expects, so the caller must pass
 * them in that branch's order, or onClick throws ClassCastException. Branches 0 and 2 hand the
 * clicked item to their adapter's listener. Branch 1 opens attachments, and the last branch
 * toggles a unit's selection.
 */
package app.agenda

import android.view.View
import com.cytatec.handoff.R
import com.cytatec.handoff.models.Notify
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.evretro.UnitModel
import app.formfield.ImageFieldViewHolder
import ui.formfield.FormFieldAdapter
import app.notifications.ui.NotificationsAdapter
import app.evretro.unit.UnitAdapter

// kind selects which list item click this listener handles
class ClickHandler(
        private val target: Any,
        private val argument: Any,
        private val extra: Any,
        private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                target as AgendaAdapter2
                argument as AgendaActivity
                extra as AgendaAdapter2.AgendaViewHolder
                extra.absoluteAdapterPosition
                target.listener.handleActivityClick(argument)

            }
            1 -> {
                target as ImageFieldViewHolder
                argument as List<Nothing>
                extra as FormFieldAdapter.FormFieldClickListener
                target.showAttachments(argument, extra)

            }
            2 -> {
                target as NotificationsAdapter
                argument as Notify
                extra as NotificationsAdapter.WorkCompleteViewHolder
                extra.absoluteAdapterPosition
                target.listener.onItemClick(argument)

            }
            else -> {  // 3
                // Any kind other than 0, 1 and 2 lands here.
                target as UnitModel
                argument as UnitAdapter.UnitViewHolder
                extra as UnitAdapter
                // The flag is flipped before the icon is chosen and before the listener is told,
                // so both see the new selection state.
                target.isSelected = !target.isSelected
                argument.binding.iconImage.setImageDrawable(if (target.isSelected) extra.resourceProvider.getDrawable(R.drawable.ic_check_unit_highlighted) else extra.resourceProvider.getDrawable(R.drawable.ic_check_unit_grey))
                extra.itemClickListener.onUnitClick(target, extra.blockName, argument.absoluteAdapterPosition)

            }
        }
    }
}
