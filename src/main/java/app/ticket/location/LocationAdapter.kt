/*
 * Shows one row per LocationItem, with its name, a check icon and a select icon. The select icon's
 * image follows the item's isSelected flag, and checkVisible hides or shows the check icon on
 * every row. A tap on the check icon reaches the listener as onToggle, and a tap elsewhere on the
 * row reaches it as onSelect. Nothing here calls a notify method, so whoever replaces items or
 * checkVisible must refresh the list.
 */
package app.ticket.location

import com.cytatec.handoff.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemLocationBinding
import com.cytatec.handoff.models.cb.LocationItem

class LocationAdapter(val listener: LocationItemCallback): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<LocationItem> = emptyList()
    var checkVisible: Boolean = true

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates LocationViewHolder.
        val viewHolder = (holder as LocationViewHolder)
        val item = items[position]

        with(viewHolder.binding) {
            nameText.text = item.name

            if (checkVisible) {
                checkIcon.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether
                // the icon shows or not.
                checkIcon.visibility = View.INVISIBLE
            }

            if (item.isSelected) {
                selectIcon.setImageResource(R.drawable.ic_location_selected)
            } else {
                selectIcon.setImageResource(R.drawable.ic_location_unselected)
            }

            // Listeners are set again on every bind so that a recycled row reports the item it now
            // shows, not an earlier one.
            checkIcon.setOnClickListener {
                listener.onToggle(item)
            }

            container.setOnClickListener {
                listener.onSelect(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ItemLocationBinding = ItemLocationBinding.inflate(layoutInflater, parent, false)
        return LocationViewHolder(binding)
    }

    inner class LocationViewHolder(val binding: ItemLocationBinding): RecyclerView.ViewHolder(binding.root)

    interface LocationItemCallback {
        fun onToggle(item: LocationItem)
        fun onSelect(item: LocationItem)
    }
}
