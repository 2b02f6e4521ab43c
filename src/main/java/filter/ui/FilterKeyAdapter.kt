/*
 * Shows each FilterKey as a row with its title and "N item" count. A divider marks the highlighted
 * key, and a check icon marks a key with any chosen value. Rows show the flags as they are at bind
 * time, so the owner must notify the adapter after changing a flag. Taps report the key and its
 * position.
 */
package filter.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextPairBinding2
import com.cytatec.handoff.R
import com.cytatec.handoff.models.filter.FilterKey

class FilterKeyAdapter(
    val keys: List<FilterKey>,
    val listener: OnKeyClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TextPairBinding2.inflate(inflater, parent, false)
        return KeyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as KeyViewHolder).binding
        val key = keys[position]
        binding.titleText.text = key.keyTitle
        binding.valueText.text = "${key.valueCount} item"
        binding.divider.visibility = if (key.isSelected) View.VISIBLE  else  View.GONE
        if (key.isAnyChildValueSelected) {
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_selected, 0, 0, 0)
        } else {
            // Recycled rows keep their old drawable unless it is cleared here.
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // The position is captured at bind time, which holds because the keys list is never
        // reordered here.
        binding.rootView.setOnClickListener({ v -> listener.onKeyClick(key, position) })
    }

    override fun getItemCount(): Int = keys.size

    inner class KeyViewHolder(val binding: TextPairBinding2) : RecyclerView.ViewHolder(binding.rootView)

    fun interface OnKeyClickListener {
        fun onKeyClick(key: FilterKey, position: Int)
    }

}
