/*
 * On a click, marks the bound option as selected in place. It then sends the radio adapter's
 * listener the row position captured at bind time and a new OptionValues whose id and name are
 * strings.
 */
package app.ticket.form

import android.view.View
import com.cytatec.handoff.models.ticket.OptionValues

class OptionClickListener(
    private val option: OptionValues,
    private val adapter: RadioOptionAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val selectedOption = option.apply { isSelected = true }
        adapter.listener.onOptionSelected(
            position , OptionValues(
                option = hashMapOf(
                    "id" to "${selectedOption.option["id"]}",
                    "name" to "${selectedOption.option["name"]}"
                ),
                isSelected = selectedOption.isSelected
            )
        )
    }
}
