/*
 * Forwards a click on a checklist row's active control to the component view's item click
 * listener. It reports the detail, the view's item position, this row's position and the ACTIVE
 * flag.
 */
package app.checklist

import android.view.View
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.project.screens.checklist.ChecklistDetailsComponentView

class ActiveFlagClickListener(
    private val view: ChecklistDetailsComponentView,
    private val checkListDetail: ChecklistDetail,
    private val position : Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // If the component view has no item click listener set, the safe call makes the click do
        // nothing.
        this.view.itemClickListener?.onItemClick(
            checkListDetail,
            this.view.itemPosition,
            position,
            CheckpointFlag.ACTIVE.value
        )
    }
}
