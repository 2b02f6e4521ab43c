/*
 * Sends a click either to a checklist component view, which reports an INACTIVE flag for a detail,
 * or to a filter key adapter, whose listener receives a filter key and position.
 */
package app.checklist

import android.view.View
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.project.screens.checklist.ChecklistDetailsComponentView
import filter.ui.FilterKeyAdapter

/**
 * act must agree with the payload types: 0 needs a component view and a checklist detail, and any
 * other value needs a FilterKeyAdapter and a FilterKey.
 */
class CheckpointInactiveOrFilterListener(
    val owner: Any,
    val position: Int,
    val act: Int,
    val permPayload: Any,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (act) {
            0 -> {
                // Reports the component view's current item position together with this row's
                // position.
                val view = owner as ChecklistDetailsComponentView
                val checkListDetail = permPayload as ChecklistDetail
                view.itemClickListener?.onItemClick(
                    checkListDetail, view.itemPosition, position, CheckpointFlag.INACTIVE.value
                )
            }
            else -> {
                val adapter = owner as FilterKeyAdapter
                val filterKey = permPayload as FilterKey
                adapter.listener.onKeyClick(filterKey, position);
            }
        }
    }
}
