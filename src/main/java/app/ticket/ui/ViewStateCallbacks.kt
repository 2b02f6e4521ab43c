package app.ticket.ui

import android.view.View
import android.widget.Toast
import app.ui.binding.EditorScreenBinding
import com.cytatec.handoff.models.sort.FilteredView

/**
 * Observers of TicketHomeViewModel's view state: 0 loading (shows or hides the loading frame),
 * 1 the filtered views (the row of views above the list, tapped through SortSelectionListener),
 * 2 an error message (the retry dialog).
 */
internal class ViewStateCallbacks(
    private val owner: TicketHomeFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                (owner.binding as EditorScreenBinding).containerFrame.visibility =
                    if (arg as Boolean) View.VISIBLE else View.GONE
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val views = arg as List<FilteredView>
                owner.ticketSortHelper = FilteredViewAdapter(SortSelectionListener(owner), owner.ticketDialogHelper)
                owner.ticketSortHelper.items = views
                (owner.binding as EditorScreenBinding).historyRecyclerView.adapter = owner.ticketSortHelper
            }

            else -> {
                // The module's permissions or document failed to load: the retry dialog loads
                // them again (FragmentActionCallbacks 1).
                val message = arg as String?
                owner.navigationProvider.showRetryDialog(message.orEmpty(), FragmentActionCallbacks(1, owner))
            }
        }
    }
}
