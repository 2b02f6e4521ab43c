/*
 * Handles filter clicks on TicketHomeFragment, chosen by kind: 0 shows the confirm button and
 * hides the content layout. Other kinds first resync every filter value's isSelected flag with the
 * view model's applied filters. They then open the default filter screen, which reports the chosen
 * filters back through FilterCallbacks kind 1.
 */
package app.ticket.ui

import android.view.View
import app.callbacks.ActionListener
import app.ui.binding.EditorScreenBinding
import com.cytatec.handoff.R

internal class FilterClickListener(
    private val kind: Int,
    private val owner: TicketHomeFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (owner.binding as EditorScreenBinding).confirmButton.visibility = View.VISIBLE
                (owner.binding as EditorScreenBinding).contentLayout.visibility = View.GONE
            }

            else -> {
                val viewModel = owner.getTicketHomeViewModel()
                val selectedView = viewModel.selectedView
                // Only a selected view with isSpecialCase passes the single entry "Assigned To";
                // otherwise an empty list is passed.
                val fqnList = if (selectedView != null && selectedView.isSpecialCase) {
                    listOf("Assigned To")
                } else {
                    emptyList()
                }
                // Sync each filter value's selection with the applied filters
                for ((key, values) in viewModel.allFilters) {
                    val appliedValues = viewModel.appliedFilters[key]
                    // Matching is by title, not identity: if the applied list for this key holds
                    // only "Open", value "Open" ends selected and "Closed" ends cleared.
                    if (appliedValues != null) {
                        key.isAnyChildValueSelected = true
                        for (value in values) {
                            value.isSelected = false
                            for (appliedValue in appliedValues) {
                                if (appliedValue.title == value.title) {
                                    value.isSelected = true
                                }
                            }
                        }
                        // Applied keys skip the reset below; their values that match no applied
                        // title have isSelected cleared above.
                        continue
                    }
                    // Keys with no applied entry have every selection cleared, so selections that
                    // were never applied do not show up again when the screen opens.
                    key.isAnyChildValueSelected = false
                    for (value in values) {
                        value.isSelected = false
                    }
                }
                ActionListener.ActionDefaults.showFilterDefault(
                    owner.getNavigationProvider(),
                    viewModel.allFilters,
                    viewModel.appliedFilters,
                    owner.ticketDialogHelper.getColor(R.color.blue),
                    null,
                    fqnList,
                    FilterCallbacks(1, owner)
                )
            }
        }
    }
}
