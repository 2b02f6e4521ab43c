/*
 * Forwards a click on a checklist row's snag-added control to the component view's item click
 * listener with the SNAG_ADDED flag.
 */
package app.checklist

import android.view.View
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.project.screens.checklist.ChecklistDetailsComponentView

class SnagAddedClickListener(
    private val view: ChecklistDetailsComponentView,
    private val checkListDetail:ChecklistDetail?,
    private val position : Int) : View.OnClickListener {


    override fun onClick(view: View?) {
        // The nullable detail is asserted non-null only when a listener is set, because the safe
        // call skips its arguments otherwise.
        this.view.itemClickListener?.onItemClick(
            checkListDetail!!,
            this.view.itemPosition,
            position,
            CheckpointFlag.SNAG_ADDED.value
        )
    }
}
