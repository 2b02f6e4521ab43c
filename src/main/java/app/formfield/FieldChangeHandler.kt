/*
 * Holds two callbacks. One records typed text for an input field row and re-reports whether
 * editing may proceed. The other renames a ticket file on the view model's IO dispatcher and hands
 * the result to an attachment callback.
 */
package app.formfield

import androidx.lifecycle.viewModelScope
import app.history.AttachmentActionCallback
import app.ticket.details.renameFileCoroutine
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.FormFieldInputType
import kotlinx.coroutines.launch
import taskui.TicketDetailsFragment
import ui.formfield.FormFieldAdapter

class FieldChangeHandler(
    private val viewHolder: InputFieldViewHolder,
    private val formFieldsList: List<FormFieldConfig>,
    private val clickListener: FormFieldAdapter.FormFieldClickListener
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // Only changes made while the field has focus are recorded, so text that bind sets on an
        // unfocused field does not mark it changed.
        if (viewHolder.binding.inputEdit.hasFocus()) {
            formFieldsList[viewHolder.absoluteAdapterPosition].newInputValue = text
            if (formFieldsList[viewHolder.absoluteAdapterPosition].inputType == FormFieldInputType.TEXT.type)
                // The 2000 limit matches the counter set in InputFieldViewHolder.bind: 2001
                // characters set the flag, and 2000 clear it.
                formFieldsList[viewHolder.absoluteAdapterPosition].isLimitExceeded = text.length > 2000

            // Compares against the original inputValue, so typing the text back to its starting
            // value clears the changed flag.
            formFieldsList[viewHolder.absoluteAdapterPosition].isValueChanged =
                formFieldsList[viewHolder.absoluteAdapterPosition].inputValue !=
                        formFieldsList[viewHolder.absoluteAdapterPosition].newInputValue

            val isLimitReached = InputFieldViewHolder.isWithinLimits(formFieldsList)

            clickListener.onEditingChanged(isLimitReached)
        }
    }
}

// Renames the file with the given id through the ticket details view model.
class RenameFileAction(
    private val fragment: TicketDetailsFragment,
    private val fileId: String,
    private val action: Function1<Any?, Unit>
) : Function1<String, Unit> {
    /**
     * Launches in viewModelScope on the IO dispatcher, so the rename is cancelled with the view
     * model, and its result is passed on to the callback.
     */
    override fun invoke(renamedFileName: String) {
        val viewModel = fragment.viewModel
        val callback = AttachmentActionCallback(3, action, fragment)
        viewModel.viewModelScope.launch(
            viewModel.coroutineDispatcherProvider.getIoDispatcher()
        ) { renameFileCoroutine(viewModel, fileId, renamedFileName) { callback(it) } }
    }
}
