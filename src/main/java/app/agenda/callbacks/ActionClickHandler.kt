/*
 * Acts as one callback that takes a single argument and, by the branch number fixed at
 * construction, casts the argument and its three captured references to the types that branch
 * expects. It then acts on them. The branches drive the upload-progress menu indicator, a
 * percentage form input, a snag status confirmation, opening a task document, renaming an
 * attachment and opening a location picker. Any branch number other than 0 to 4 falls to the
 * location picker case. The casts are unchecked, so a mismatched receiver or argument fails only
 * when invoked, with a ClassCastException.
 */
package app.agenda.callbacks

import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import app.attachments.SnagDetailFragment
import app.dialog.BottomSheetFragment
import app.formfield.InputFieldViewHolder
import app.ticket.adapter.AttachmentFieldViewHolder
import app.ticket.adapter.ChipFieldViewHolder
import app.ticket.form.FormAdapter
import com.budiyev.android.circularprogressbar.CircularProgressBar
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CommentAttachmentType
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.models.ticket.TicketFormField
import taskui.TaskDocumentAdapter
import ui.formfield.FormFieldAdapter

class ActionClickHandler(
    private val receiver: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val branch: Int
) : (Any?) -> Any {
    /**
     * Returns Unit whatever the branch, so callers typed to expect Any get no real result from it.
     */
    override fun invoke(value: Any?): Any {
        when (branch) {
            0 -> {
                val isLoading = value as Boolean
                val progressBar = receiver as CircularProgressBar
                val menuItem = secondary as MenuItem
                val fragment = tertiary as ProjectAgendaFragment
                // When true, the bar becomes determinate and yellow and transfers resume through
                // the fragment's awsUtils. When false, the bar turns grey and indeterminate and
                // transfers are left alone.
                if (isLoading) {
                    progressBar.isIndeterminate = false
                    progressBar.foregroundStrokeColor = Color.parseColor("#ffce32")
                    menuItem.actionView?.findViewById<ImageView>(R.id.circular_bar_holder)
                        ?.setColorFilter(Color.parseColor("#ffce32"))
                    fragment.awsUtils.resumeTransfers()
                } else {
                    progressBar.foregroundStrokeColor = Color.parseColor("#bababa")
                    menuItem.actionView?.findViewById<ImageView>(R.id.circular_bar_holder)
                        ?.setColorFilter(Color.parseColor("#bababa"))
                    progressBar.isIndeterminate = true
                }
            }
            1 -> {
                val progress = value as Int
                val holder = receiver as InputFieldViewHolder
                val formFieldsList = secondary as List<FormFieldConfig>
                val formFieldClickListener = tertiary as FormFieldAdapter.FormFieldClickListener
                holder.binding.inputEdit.setText("$progress %")
                // The text is the number, a space and a percent sign, so 40 becomes "40 %". The
                // same string is stored as the new value of the field at the holder's adapter
                // position.
                formFieldsList[holder.absoluteAdapterPosition].newInputValue = "$progress %"
                // The field counts as changed only while its new text differs from its stored
                // inputValue, so returning to an original "40 %" clears the flag again.
                formFieldsList[holder.absoluteAdapterPosition].isValueChanged =
                    formFieldsList[holder.absoluteAdapterPosition].inputValue !=
                            formFieldsList[holder.absoluteAdapterPosition].newInputValue
                // The listener gets the limit check for the whole list, not just this field.
                formFieldClickListener.onEditingChanged(InputFieldViewHolder.isWithinLimits(formFieldsList))
            }
            2 -> {
                val dialog = value as BottomSheetFragment
                val snagDetailFragment = receiver as SnagDetailFragment
                val comment = secondary as String
                val snagStatus = tertiary as String
                // The comment, status update, dialog dismissal and back navigation all happen only
                // when the details group is visible. Otherwise only the status text is revealed
                // and the dialog stays open.
                if (snagDetailFragment.confirmBinding.detailsGroup.visibility == View.VISIBLE) {
                    // The image is attached by its path relative to fileUtils and tagged with the
                    // image attachment type value.
                    snagDetailFragment.viewModel.addComment(
                        comment,
                        snagDetailFragment.viewModel.fileUtils.toRelativePath(snagDetailFragment.imageFile),
                        CommentAttachmentType.ATTACHMENT_IMAGE.value
                    )
                    snagDetailFragment.viewModel.updateStatus(snagStatus)
                    dialog.dismiss()
                    snagDetailFragment.navigationProvider.navigateBack()
                } else {
                    snagDetailFragment.confirmBinding.statusText.visibility = View.VISIBLE
                }
            }
            3 -> {
                val view = value as View
                val adapter = receiver as TaskDocumentAdapter
                val holder = secondary as TaskDocumentAdapter.ViewHolder
                val task = tertiary as TaskDocument
                val position = holder.absoluteAdapterPosition
                // Opening is handed to the adapter's listener with the task bound to this row.
                adapter.listener.onTaskOpen(task)
            }
            4 -> {
                val renamedFileName = value as String
                val formField = secondary as List<TicketFormField>
                val holder = tertiary as AttachmentFieldViewHolder
                val fileList = receiver as ArrayList<Map<String, String>>?
                // Renames the matching attachment entry in place
                fileList
                    ?.find { it["fileId"] == fileList.firstOrNull()?.get("fileId") }
                    ?.entries?.forEach { entry ->
                        if (entry.key == "fileName" && entry is MutableMap.MutableEntry<*, *>) {
                            (entry as MutableMap.MutableEntry<String, String>).setValue(renamedFileName)
                        }
                    }
                // The list, renamed or not and possibly null, is written back as the field's value
                // before the holder's click callback runs with the same position.
                formField[holder.absoluteAdapterPosition].value = fileList
                val position = holder.absoluteAdapterPosition
                holder.onItemClick.invoke(position)
            }
            else -> {
                val view = value as View
                val chipHolder = receiver as ChipFieldViewHolder
                val ticketFormField = secondary as TicketFormField
                val formFieldClickListener = tertiary as FormAdapter.FormFieldClickListener
                chipHolder.showLocationPicker(ticketFormField, formFieldClickListener)
            }
        }
        return Unit
    }
}
