/*
 * Shows each FilterValue as a row with its title and a checked or unchecked icon taken from
 * isSelected. Taps pass the value and its bind-time position to the listener, which changes the
 * flag and then calls notifyItemChanged so this binding runs again.
 */
package filter.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.filter.FilterValue

class FilterValueAdapter(
    private val values: List<FilterValue>,
    val listener: OnValueClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ImageTextBinding.inflate(inflater, parent, false)
        return ValueViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ValueViewHolder).binding
        val value = values[position]
        binding.labelText.text = value.title
        // Both branches set the icon, so a recycled row never keeps the previous value's state.
        if (value.isSelected)
           binding.iconImage.setImageResource(R.drawable.ic_check)
        else
            binding.iconImage.setImageResource(R.drawable.ic_uncheck)

        // The listener indexes its own copy of the values by this position, so both lists must
        // share the same order.
        binding.rootView.setOnClickListener({ v -> listener.onValueClick(value, position) })
    }

    override fun getItemCount(): Int = values.size

    inner class ValueViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.rootView)

    fun interface OnValueClickListener {
        fun onValueClick(value: FilterValue, position: Int)
    }

}
