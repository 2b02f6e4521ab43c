/*
 * Kind 0 hides the loading view that FieldBindingHandler kind 0 shows. Any other kind fills a
 * generic form-field row from a (value, form field) pair and hides the row when the field is
 * marked hidden.
 */
package app.ticket.details

import android.view.View
import com.cytatec.handoff.models.ticket.TicketFormField

class FieldVisibilityHandler(private val fragment: TicketDetailsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                fragment.binding.loadingView.visibility = View.GONE
            }
            else -> {
                val fieldData = payload as Pair<*, *>
                val field = fieldData.second as TicketFormField?
                if(field != null && field.isHidden){
                    fragment.binding.formFieldLayout.visibility = View.GONE
                }else{
                    // With a null field, the label text is set to null while the value is still
                    // shown.
                    fragment.binding.formFieldLabel.text = field?.name
                    fragment.binding.formFieldValue.text = fieldData.first as CharSequence?
                }
            }
        }
    }
}
