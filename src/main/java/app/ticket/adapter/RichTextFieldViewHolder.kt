/*
 * Binds a rich-text field to an Aztec editor. It loads the field's stored HTML into the editor and
 * writes edited content back to the field as HTML, with newlines turned into <br /> tags. One
 * TextWatcher is kept in textWatcher so the previous one can be detached on rebind before the
 * editor is reset. That order stops the reset and the loaded value from being written back through
 * the old watcher. The formatting toolbar is shown only while the editor has focus, through
 * ToolbarFocusListener.
 */
package app.ticket.adapter

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import app.media.ResourceProvider
import app.ticket.form.FormAdapter
import app.ui.binding.AztecEditorBinding
import com.cytatec.handoff.models.ticket.TicketFormField
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener
import org.wordpress.aztec.toolbar.ToolbarAction
import org.wordpress.aztec.toolbar.ToolbarItems

class RichTextFieldViewHolder(
    public val binding: AztecEditorBinding,
    private val resourceProvider: ResourceProvider
) :
    TicketFormViewHolder(binding.root) {
    /**
     * Holds the watcher attached by the last bind so that the next bind can remove it.
     */
    private var textWatcher: TextWatcher? = null

    override fun bind(
        formFieldsList: List<TicketFormField>,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener
    ) {
        // Removing the old watcher before setText("") keeps the clearing and reloading of text
        // from firing afterTextChanged and overwriting the field's value.
        textWatcher?.let { binding.editor.removeTextChangedListener(it) }
        binding.editor.setText("")
        val formLabel = binding.titleText
        formLabel.bringToFront()
        // Read-only fields disable the editor and are drawn at half opacity.
        val isEnable: Boolean = !formFieldsList[absoluteAdapterPosition].readOnly
        binding.editor.isEnabled = isEnable
        if (formFieldsList[absoluteAdapterPosition].readOnly) {
            binding.root.alpha = 0.5f
        } else {
            binding.root.alpha = 1f
        }
        formFieldsList[absoluteAdapterPosition].value?.let {
            // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.editor.setText(
                    Html.fromHtml(
                        formFieldsList[absoluteAdapterPosition].value.toString(),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
            } else {
                binding.editor.setText(Html.fromHtml(formFieldsList[absoluteAdapterPosition].value.toString()))
            }
        }
        if (formFieldsList[absoluteAdapterPosition].required) {
            formLabel.text = formFieldsList[absoluteAdapterPosition].name.plus("*")
        } else {
            formLabel.text = formFieldsList[absoluteAdapterPosition].name
        }

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Empty text is written back as an empty value, so clearing the editor clears
                    // the field.
                    if (s.isNotEmpty()) {
                        formFieldsList[absoluteAdapterPosition].value =
                            AztecText.s(binding.editor)
                                .replace("\n", "<br />")
                    } else {
                        formFieldsList[absoluteAdapterPosition].value = ""
                    }
                }
            }
        }
        // The watcher is added only after the stored value has been loaded, so loading it does not
        // write it back into the field.
        textWatcher = watcher
        binding.editor.addTextChangedListener(watcher)
        val formattingToolbarItems =
            ToolbarItems.BasicLayout(
                ToolbarAction.UNORDERED_LIST,
                ToolbarAction.BOLD,
                ToolbarAction.ITALIC,
                ToolbarAction.UNDERLINE,
                ToolbarAction.STRIKETHROUGH,
                ToolbarAction.INDENT,
                ToolbarAction.LINK
            )
        val formattingToolbar = binding.toolbar
        formattingToolbar.setToolbarItems(formattingToolbarItems)

        // Toolbar visibility follows the editor's focus, so the toolbar appears only for the
        // editor being typed in.
        binding.editor.onFocusChangeListener = ToolbarFocusListener(this)
        val toolbarListener: IAztecToolbarClickListener = object : IAztecToolbarClickListener {

            override fun c(): Boolean {
                return false
            }

            override fun b(format: ITextFormat) {
            }
        }

        ArrayList<Any>()
        binding.editor.plugins
        formattingToolbar.a(binding.editor)

        formattingToolbar.setToolbarListener(toolbarListener)
        binding.editor.setToolbar(formattingToolbar)
    }
}
