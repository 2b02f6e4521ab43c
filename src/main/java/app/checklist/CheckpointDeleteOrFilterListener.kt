/*
 * Sends a click to one of two owners, chosen by fun_id. For 0, the owner is a checklist component
 * view, and the click reports the SNAG_DELETED flag for a checklist detail. For any other value,
 * the owner is a filter value adapter, whose listener receives the filter value and the position.
 */
package app.checklist

import android.view.View
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.project.screens.checklist.ChecklistDetailsComponentView
import filter.ui.FilterValueAdapter

/**
 * owner and permPayload are untyped, so their real types must match fun_id or the casts in onClick
 * throw ClassCastException.
 */
class CheckpointDeleteOrFilterListener(val owner : Any, val position: Int, val fun_id: Int, val permPayload: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (fun_id) {
            0 -> {
                val compView = owner as ChecklistDetailsComponentView
                val checkListDetail = permPayload as ChecklistDetail
                compView.itemClickListener?.onItemClick(
                    checkListDetail,
                    compView.itemPosition,
                    position,
                    CheckpointFlag.SNAG_DELETED.value
                )
            }
            else -> {
                val adapter = owner as FilterValueAdapter
                val filterValue = permPayload as FilterValue
                // The stored position is passed here, not anything read from the clicked view.
                adapter.listener.onValueClick(filterValue, position)
            }
        }
    }
}
