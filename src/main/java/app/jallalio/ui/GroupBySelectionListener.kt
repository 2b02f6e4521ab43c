/*
 * Turns a spinner choice into a re-sort of the fragment's list. The chosen text, upper-cased, is
 * logged and sorted against the adapter's current rows by the view model, and the result replaces
 * the adapter data before a full redraw.
 */
package app.jallalio.ui

import android.view.View
import android.widget.AdapterView

class GroupBySelectionListener(
    private val fragment: JallaLioFragment
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedItem = parent?.getItemAtPosition(position).toString().uppercase()
        // While the fragment has no adapter, the choice is dropped and nothing is logged.
        val adapter = fragment.jallaLioAdapter ?: return
        val currentSnags = adapter.data
        val viewModel = fragment.jallaLioViewModel

        // 1. Log Analytics
        viewModel.logGroupBySelection(selectedItem)

        // 2. Sort Data
        val sortedSnags = viewModel.sortSnags(selectedItem, currentSnags)

        // 3. Update Adapter
        adapter.data = sortedSnags
        adapter.notifyDataSetChanged()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // No action needed
    }
}
