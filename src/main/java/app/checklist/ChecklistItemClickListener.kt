/*
 * Turns a row click into onItemClick on the component's listener, passing the component's item
 * position, this row's position and the inactive flag value; with no listener set the click does
 * nothing.
 */
package app.checklist

import android.view.View
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.project.screens.checklist.ChecklistDetailsComponentView

class ChecklistItemClickListener(
    private val component: ChecklistDetailsComponentView,
    private val checkListDetail: ChecklistDetail,
    private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        checkListDetail?.let {
            component.itemClickListener?.onItemClick(it, component.itemPosition, position, CheckpointFlag.INACTIVE.value)
        }
    }


}
