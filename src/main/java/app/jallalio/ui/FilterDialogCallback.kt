/*
 * Handles two filter events for JallaLioFragment, chosen by kind. Kind 0 takes a count of active
 * filters and shows or hides the summary line above the snag list. Any other kind logs the FAB
 * filter click, picks a button colour, and marks which filter options match the view model's
 * activeFilters. It then opens the filter dialog and routes the dialog's result to
 * JallaLioCallback kind 1. The selection flags are set on filterOptions before that map is passed
 * to showFilterDialog, so they must be refreshed before the call.
 */
package app.jallalio.ui

import android.view.View
import app.ui.binding.SnagCloseBinding
import com.cytatec.handoff.R

class FilterDialogCallback(private val owner: JallaLioFragment, private val kind: Int) :
    Function1<Any?, Any?> {

    override fun invoke(typedArg: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException unless the argument is an Int, so kind 0 must
                // only be given filter counts.
                val filterCount = typedArg as Int

                // A count of 0 or less hides the summary. A count of 3, for example, shows the
                // summary formatted with 3 and also hides the empty view.
                if (filterCount > 0) {
                    (owner.binding as SnagCloseBinding).filterSummary.visibility = View.VISIBLE
                    (owner.binding as SnagCloseBinding).filterSummary.text =
                        owner.resourceProvider.getFormattedString(
                            R.string.filter_selection_format,
                            filterCount
                        )
                    (owner.binding as SnagCloseBinding).emptyView.visibility = View.GONE
                } else {
                    (owner.binding as SnagCloseBinding).filterSummary.visibility = View.GONE
                }
                return Unit
            }

            else -> {
                typedArg as Unit

                owner.jallaLioViewModel.logEvent("EVENT_CLICK_FAB_SNAG_FILTER")
                // When shouldRefreshCounts is true the pending highlight colour is used, otherwise
                // the normal FAB colour; the chosen colour is handed to the dialog.
                val fabColor = if (owner.jallaLioViewModel.shouldRefreshCounts) {
                    owner.resourceProvider.getColor(R.color.pending_filter_highlight_color)
                } else {
                    owner.resourceProvider.getColor(R.color.fab_color)
                }

                val navigationProvider = owner.navigationProvider
                val viewModel = owner.jallaLioViewModel
                // Mark the filter options that match the currently active filters
                for ((key, values) in viewModel.filterOptions) {
                    // An active key gets isAnyChildValueSelected set to true. Its values are then
                    // ticked by title equality, so a value whose title matches any active
                    // selection is marked even when it is a different object.
                    val selectedValues = viewModel.activeFilters[key]
                    if (selectedValues != null) {
                        key.isAnyChildValueSelected = true
                        for (value in values) {
                            value.isSelected = false
                            for (selectedValue in selectedValues) {
                                if (selectedValue.title == value.title) {
                                    value.isSelected = true
                                }
                            }
                        }
                        // Values of a selected key that match no title have isSelected
                        // cleared.
                        continue
                    }
                    // Keys absent from activeFilters are fully reset, so ticks left over from an
                    // earlier dialog do not show.
                    key.isAnyChildValueSelected = false
                    for (value in values) {
                        value.isSelected = false
                    }
                }

                // The dialog's result goes to JallaLioCallback kind 1, which stores it as
                // activeFilters and re-filters the snag list.
                navigationProvider.showFilterDialog(
                    viewModel.filterOptions,
                    owner.jallaLioViewModel.activeFilters,
                    fabColor,
                    null,
                    null
                ) { JallaLioCallback(owner, 1).invoke(it) }
                return Unit
            }
        }
    }
}
