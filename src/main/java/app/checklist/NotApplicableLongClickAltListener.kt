/*
 * Reports a long press on a checklist row as a NOT_APPLICABLE selection to the component view's
 * item click listener, with the item position and the row position.
 */
package app.checklist

import android.view.View
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.project.screens.checklist.ChecklistDetailsComponentView

class NotApplicableLongClickAltListener(
    private val view: ChecklistDetailsComponentView,
    private val checkListDetail : ChecklistDetail?,
    private val position : Int): View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        this.view.itemClickListener?.onItemClick(
            checkListDetail!!,
            this.view.itemPosition,
            position,
            CheckpointFlag.NOT_APPLICABLE.value
        )
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
