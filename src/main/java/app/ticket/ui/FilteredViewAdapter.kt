/*
 * Lists filter options as uppercase text chips, with one chip at a time styled as selected. The
 * selection is tracked in selectedPositions, a history that starts with a -1 sentinel. Binding
 * reads the history's last entry to choose each chip's style. Each chip gets a
 * FilteredClickListener that appends to the history and rebinds the previous choice, and the
 * choice itself is reported through Listener.
 */
package app.ticket.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.ResourceProvider
import com.cytatec.handoff.R
import com.cytatec.handoff.models.sort.FilteredView
import java.util.Locale
import app.ui.binding.TextLayoutBinding

class FilteredViewAdapter(
    val listener: Listener,
    val styles: ResourceProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Never empty: the -1 sentinel lets FilteredClickListener read the entry before the newest one
     * even on the first recorded selection, and the code here only ever adds to it.
     */
    val selectedPositions = arrayListOf(-1)

    var items: List<FilteredView> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FilteredViewHolder).apply {
            val item = items[position]
            val filterText = binding.text
            // Locale.ROOT keeps the uppercase form the same whatever the device language is.
            filterText.text = item.title.uppercase(Locale.ROOT)
            with(adapter) {
                // Row 0 gets the selected style while the history holds just the sentinel.
                // Recording 0 makes it the previous selection for the first click. Afterwards the
                // latest entry in the history keeps the selected style, and other binds are unselected.
                if (position == 0 && adapter.selectedPositions.size == 1 ||
                    adapter.selectedPositions.size > 1 && position == adapter.selectedPositions.last()
                ) {
                    // selected-state background
                    filterText.setBackgroundResource(R.drawable.bg_filter_selected)
                    filterText.setTextColor(styles.getColor(R.color.ultimus_white_color))
                    filterText.typeface = styles.getFont(R.font.ubuntu_medium)
                    if (adapter.selectedPositions.size == 1) adapter.selectedPositions.add(position)

                } else {
                    // unselected-state background
                    filterText.setBackgroundResource(R.drawable.bg_filter_unselected)
                    filterText.setTextColor(styles.getColor(R.color.primary))
                    filterText.typeface = styles.getFont(R.font.ubuntu_light)
                }
            }

            // Each bind creates a new listener that captures this bind's position and holder,
            // replacing the listener a recycled holder had before.
            filterText.setOnClickListener(
                FilteredClickListener(
                    this@FilteredViewAdapter,
                    position,
                    this,
                    item
                )
            )

        }


    }

    inner class FilteredViewHolder(val binding: TextLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Lets the bind code reach the outer adapter through the holder inside with(adapter).
         */
        val adapter: FilteredViewAdapter
            get() = this@FilteredViewAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FilteredViewHolder(TextLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    interface Listener {
        fun onSelected(filteredView: FilteredView)
    }

}
