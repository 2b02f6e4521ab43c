/*
 * Shows option rows as check boxes, labelled by each option's "name" entry and disabled and dimmed
 * when readOnly. A click on a row goes to FormFieldActionHandler, which gets the option, this
 * adapter and the row's holder. All binds share the selectedPosition field, so whether a row is
 * checked depends on the order in which rows are bound.
 */
package app.ticket.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.formfield.FormFieldActionHandler
import app.ui.binding.CheckBoxItemBinding
import com.cytatec.handoff.models.ticket.OptionValues

class CheckboxOptionAdapter(
    private val options: ArrayList<OptionValues>,
    private val readOnly: Boolean,
    val listener: OptionCheckListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * The last adapter position bound with a selected option. It starts at -1 and nothing in this
     * class sets it back to -1.
     */
    var selectedPosition = -1
    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: CheckboxOptionViewHolder = holder as CheckboxOptionViewHolder
        val values = options[position]
        // Both branches set the enabled state and alpha because a recycled holder keeps whatever
        // state its previous row left on it.
        if (readOnly) {
            viewHolder.binding.checkBox.isEnabled = false
            viewHolder.binding.checkBox.alpha = 0.5f
        } else {
            viewHolder.binding.checkBox.isEnabled = true
            viewHolder.binding.checkBox.alpha = 1.0f
        }
        if (values.isSelected) {
            selectedPosition = viewHolder.absoluteAdapterPosition
            viewHolder.binding.checkBox.isChecked = true
        }
        // The row is checked when it matches selectedPosition, not only when its own option is
        // selected.
        viewHolder.binding.checkBox.isChecked =
            selectedPosition == viewHolder.absoluteAdapterPosition
        // A name value that is not a CharSequence makes this cast throw.
        viewHolder.binding.checkBox.text = values.option["name"] as CharSequence?
        viewHolder.binding.checkBox.setOnClickListener(
            FormFieldActionHandler(values, this, viewHolder, 4)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CheckboxOptionViewHolder(
            CheckBoxItemBinding.bind(
                LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_checkbox_option, parent, false)
            )
        )
    }

    inner class CheckboxOptionViewHolder(val binding: CheckBoxItemBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    interface OptionCheckListener {
        fun onOptionChecked(option: OptionValues)
    }
}
