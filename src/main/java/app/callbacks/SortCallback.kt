/*
 * Adapts a plain lambda to SortDialog.SortListener, passing each chosen Sort straight through.
 */
package app.callbacks

import app.sort.SortDialog
import com.cytatec.handoff.models.sort.Sort

class SortCallback(val callback: (Sort) -> Unit): SortDialog.SortListener {
    override fun onSortSelected(sort: Sort) {
        callback.invoke(sort)
    }

}
