/*
 * Shows a possibly null list of options as radio buttons, each labelled by its option's "name"
 * entry and disabled and dimmed when readOnly. Each button's click goes to an OptionClickListener
 * built with the option, this adapter and the row's position. That listener reports the choice
 * through the public listener field.
 */
package app.ticket.form

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ViewInflater
import app.ui.binding.RadioItemBinding
import com.cytatec.handoff.models.ticket.OptionValues

class RadioOptionAdapter(
    val options: ArrayList<OptionValues>?,
    private val readOnly: Boolean,
    val listener: OptionSelectListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun getItemCount(): Int {
        // A null options list shows no rows.
        return options?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        
        val viewHolder: RadioOptionViewHolder = holder as RadioOptionViewHolder
        if (null == options) return
        options[position]?.let {
            // The enabled state and alpha are set on both paths because a recycled holder keeps
            // its old state.
            if (readOnly) {
                viewHolder.binding.radioButton.isEnabled = false
                viewHolder.binding.radioButton.alpha = 0.5f
            } else {
                viewHolder.binding.radioButton.alpha = 1.0f
                viewHolder.binding.radioButton.isEnabled = true
            }
            // This is a local value, unlike the check box adapter's field, so a row is checked
            // exactly when its own option is selected.
            var selectedPosition = -1
            if (it.isSelected) {
                selectedPosition = viewHolder.absoluteAdapterPosition
            }
            viewHolder.binding.radioButton.text = it.option["name"] as CharSequence?
            val checked = selectedPosition == viewHolder.absoluteAdapterPosition
            viewHolder.binding.radioButton.isChecked = checked
            // The position is fixed at bind time. Nothing in this adapter clears other options, so
            // unchecking an earlier choice is left to the listener and a later rebind.
            viewHolder.binding.radioButton.setOnClickListener(OptionClickListener(it, this, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RadioOptionViewHolder(
            RadioItemBinding.bind(
                ViewInflater.inflate(
                    parent,
                    R.layout.item_radio_option,
                    parent,
                    false
                )
            )
        )
    }

    inner class RadioOptionViewHolder(val binding: RadioItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)

    interface OptionSelectListener {
        fun onOptionSelected(position: Int, option: OptionValues)
    }
}
