/*
 * Callback for a checklist row action that carries its checked-state flag.
 */
package app.checklist

import com.cytatec.handoff.models.cb.ChecklistDetail

interface ItemClickListener {
    fun onItemClick(checkListDetail: ChecklistDetail?, itemPosition: Int, previousPosition: Int, checkedState: String)
}
