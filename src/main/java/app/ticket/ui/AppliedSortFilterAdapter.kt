/*
 * Shows the applied ticket sort and filters in a RecyclerView list, and each row's layout depends
 * only on its position. Row 0 is an assign-to-me switch, row 1 is the sort, and every later row is
 * a filter. onCreateViewHolder inflates a binding for each view type. onBindViewHolder then casts
 * both the holder and the item to match that type, so items must be ordered as AssignToMe, then
 * AppliedSort, then AppliedFilter entries. Taps and switch changes are not handled here but passed
 * to the Listener, and readOnly changes how the switch is drawn.
 */
package app.ticket.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytatec.handoff.models.ticket.AppliedFilter
import com.cytatec.handoff.models.ticket.AppliedSort
import com.cytatec.handoff.models.ticket.AppliedSortFilter
import com.cytatec.handoff.models.ticket.AssignToMe
import app.ui.binding.ImageTextBinding
import app.ui.binding.SingleTextBinding
import app.ui.binding.SwitchBinding

class AppliedSortFilterAdapter(val listener: Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type ids are chosen by position, not by the item's class, so a different item
     * type at position 0 or 1 makes the casts in onBindViewHolder throw ClassCastException.
     */
    private val SORT_TYPE = 2
    private val ASSIGN_TO_ME_TYPE = 1
    private val DEFAULT_VIEW_TYPE = 3

    /**
     * When true, the switch is shown checked and disabled. The flag is only read during binding,
     * so rows already on screen keep their old look until they are rebound.
     */
    var readOnly: Boolean = false

    var items: List<AppliedSortFilter> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Example: with four items, positions 0, 1, 2 and 3 give types 1, 2, 3 and 3.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> ASSIGN_TO_ME_TYPE
        position == 1 -> SORT_TYPE
        else -> DEFAULT_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            SORT_TYPE -> (holder as SortHolder).apply {
                val item = items[position] as AppliedSort

                binding.nameText.text = item.title

                binding.root.setOnClickListener {
                    listener.onSortClicked()
                }
            }
            ASSIGN_TO_ME_TYPE -> (holder as AssignToMeHolder).apply {
                val item = items[position] as AssignToMe

                // The old listener is removed before isChecked is set, so restoring a recycled
                // row's state does not report a change to the listener.
                binding.secondarySwitch.setOnCheckedChangeListener(null)

                // Example: assignToMe false with readOnly true still shows the switch checked, but
                // disabled so the user cannot flip it.
                binding.secondarySwitch.isChecked = item.assignToMe || readOnly
                binding.secondarySwitch.isEnabled = !readOnly

                binding.secondarySwitch.setOnCheckedChangeListener { _, isChecked ->
                    listener.onAssignToMeChanged(isChecked)
                }

            }

            else -> (holder as FilterHolder).apply {
                val item = items[position] as AppliedFilter

                binding.titleText.text = item.title
                binding.subtitleText.text = item.subTitle

                // Only the image reacts to taps, and it passes the bound filter so the listener
                // knows which filter was tapped.
                binding.imageView.setOnClickListener {
                    listener.onFilterClicked(item)
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ASSIGN_TO_ME_TYPE -> {
                return AssignToMeHolder(
                    SwitchBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            SORT_TYPE -> {
                return SortHolder(
                    SingleTextBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            else -> {
                return FilterHolder(
                    ImageTextBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
        }


    }

    inner class FilterHolder(val binding: ImageTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class SortHolder(val binding: SingleTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class AssignToMeHolder(val binding: SwitchBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface Listener {
        fun onAssignToMeChanged(assignToMe: Boolean)
        fun onSortClicked()
        fun onFilterClicked(appliedFilter: AppliedFilter)
    }

}
