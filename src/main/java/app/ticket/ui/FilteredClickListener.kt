/*
 * Handles a tap on a row of FilteredViewAdapter by adding its position to the adapter's selection
 * history and restyling the tapped row at once. It then rebinds the previously selected row and
 * reports the item to the adapter's listener.
 */
package app.ticket.ui

import android.view.View
import com.cytatec.handoff.R
import com.cytatec.handoff.models.sort.FilteredView

class FilteredClickListener(
    private val adapter: FilteredViewAdapter,
    private val position: Int,
    private val holder: FilteredViewAdapter.FilteredViewHolder,
    private val item: FilteredView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(adapter) {
            selectedPositions.add(position)
            // Thanks to the -1 sentinel, the history holds at least two entries after the add.
            // Example: tapping row 3 turns [-1,0] into [-1,0,3], so lastPosition is 0 and row 0 is
            // rebound unselected.
            val lastPosition = selectedPositions[selectedPositions.size - 2]

            // The holder may have been rebound to another row since this listener was created, so
            // the selected style is applied only while it still shows this position.
            if (holder.absoluteAdapterPosition == position) {
                with(holder.binding) {
                    // selected-state background
                    text.setBackgroundResource(R.drawable.bg_filter_selected)
                    val selectedTextColor = styles.getColor(R.color.ultimus_white_color)
                    text
                        .setTextColor(selectedTextColor)
                    text.typeface = styles.getFont(R.font.ubuntu_medium)
                }


            }
            if (holder.absoluteAdapterPosition != lastPosition)
                adapter.notifyItemChanged(lastPosition)
            
            listener.onSelected(item)

        }


    }

}
