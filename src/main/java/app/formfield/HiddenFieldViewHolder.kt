/*
 * Binds a form field that is never shown: bind only sets the root to GONE, so the row takes no
 * space and ignores its data.
 */
package app.formfield

import android.view.View
import app.ui.binding.RootOnlyBinding
import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class HiddenFieldViewHolder(val binding: RootOnlyBinding) : FormFieldViewHolder(binding.root) {
    override fun bind(formFieldsList : List<FormFieldConfig>, formFieldClickListener: FormFieldAdapter.FormFieldClickListener){
        binding.root.visibility = View.GONE
    }
}
