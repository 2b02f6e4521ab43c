/*
 * casePosition, fixed at construction, picks what the input is: 0 the selected text to show,
 * anything else a filter map applied to the view model.
 */
package app.evretro.unit

import android.view.View
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue

class TextVisibilityHandler(private val fragment: UnitSelectionFragment, private val casePosition: Int) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when(casePosition) {
            0 -> {  textVisibility(input as String?)}
            else -> {  fragment.viewModel.applyFilters(input as MutableMap<FilterKey, List<FilterValue>>)}
        }
    }

    private fun textVisibility(input: String?) {

            // Null, empty or whitespace-only text swaps in the placeholder and keeps the old
            // selected text; other text is set before its layout is shown.
            if(input.isNullOrBlank()) {
                fragment.binding.selectedLayout.visibility = View.GONE
                fragment.binding.placeholder.visibility = View.VISIBLE
            } else {
                fragment.binding.selectedText.text = input
                fragment.binding.selectedLayout.visibility = View.VISIBLE
                fragment.binding.placeholder.visibility = View.GONE
            }

    }
}
