/*
 * Defines the base for form-field rows. Each subclass binds its own row from the shared field list
 * and a click listener, using its adapter position as the index.
 */
package app.formfield

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

abstract class FormFieldViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(
        formFields: List<FormFieldConfig>,
        formFieldClickListener: FormFieldAdapter.FormFieldClickListener,
    )
}
