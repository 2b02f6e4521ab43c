/*
 * Reports a long press on a checklist row as an ACTIVE selection to the component view's item
 * click listener.
 */
package app.checklist

import android.view.View
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.project.screens.checklist.ChecklistDetailsComponentView

class ActiveLongClickListener(
    private val view: ChecklistDetailsComponentView,
    private val checkListDetail: ChecklistDetail?,
    private val position : Int): View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        // The safe call skips evaluating its arguments when no listener is set, so the detail is
        // asserted non-null only when a listener exists.
        this.view.itemClickListener?.onItemClick(
            checkListDetail!!,
            this.view.itemPosition,
            position,
            CheckpointFlag.ACTIVE.value
        )

        // Returning true marks the long press as consumed, so no ordinary click fires after it.
        return true
    }
}
