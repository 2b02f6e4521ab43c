/*
 * Lists option rows as radio buttons in a RecyclerView. Each bind copies the row's isSelected flag
 * into selectedPosition and checks the button only at that position, so the flags on the shared
 * list decide which row shows checked. Taps go to a FormFieldTapHandler built from this adapter,
 * the holder and the row's values. OptionsDialogFragment moves the check by rewriting the flags
 * and calling notifyDataSetChanged.
 */
package app.ticket.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.formfield.FormFieldTapHandler
import app.ui.binding.RadioItemBinding2
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ticket.OptionValues

class OptionsAdapter(
    val variousOptions: ArrayList<OptionValues>,
    val listener: OptionSelectListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the checked row, or -1 when none. It changes only while rows bind, so it reflects
     * the rows bound so far. Example: if rows 0 and 2 are both flagged, binding row 2 after row 0
     * leaves it at 2, and row 0 shows unchecked once it is bound again.
     */
    var selectedPosition: Int = -1

    override fun getItemCount(): Int = variousOptions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val optionViewHolder = holder as OptionViewHolder
        val optionValues = variousOptions[position]
        val selected = optionValues.isSelected
        // An unselected row clears selectedPosition when it holds that row's index, so a row is
        // checked only if it matches the remembered position.
        if (selected) {
            selectedPosition = optionViewHolder.absoluteAdapterPosition
        } else if (selectedPosition == optionViewHolder.absoluteAdapterPosition) {
            selectedPosition = -1
        }
        val radioItemBinding2 = optionViewHolder.binding
        radioItemBinding2.optionRadio.isChecked =
            selectedPosition == optionViewHolder.absoluteAdapterPosition
        // The text comes from the option map's "name" entry. A missing key yields null, which the
        // nullable cast lets through.
        val charSequence = optionValues.option["name"] as CharSequence?
        radioItemBinding2.optionRadio.setText(charSequence)
        radioItemBinding2.optionRadio.setOnClickListener(
            FormFieldTapHandler(
                this,
                optionViewHolder,
                optionValues,
                2
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.radio_item, parent, false)
        val radioButton = ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.option_radio)
        if (radioButton == null) throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.option_radio)}")
        val radioItemBinding2 = RadioItemBinding2(view as ConstraintLayout, radioButton)
        return OptionViewHolder(radioItemBinding2)
    }

    /**
     * Passes the chosen option's map and its position; OptionsDialogFragment's implementation
     * resets the selection flags and records the choice.
     */
    interface OptionSelectListener {
        fun onOptionSelected(option: HashMap<String, String>, position: Int)
    }

    inner class OptionViewHolder(binding: RadioItemBinding2) : RecyclerView.ViewHolder(
        binding.rootView
    ) {
        val binding: RadioItemBinding2

        init {
            this.binding = binding
        }
    }
}
