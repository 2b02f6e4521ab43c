package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.history.FileNameFragment.NameCallback as RenameCallbackAdapter
import app.ui.binding.InputButtonBinding

class FileNameFragment(
    title: String,
    private val fullName: String,
    callback: RenameCallbackAdapter
) : BaseBottomSheetFragment() {

    val listener: NameCallback = callback

    /** The system's, when it makes the sheet again: the name and callback are not kept, so onCreate closes it. */
    constructor() : this("", "", NameCallback {})

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    fun interface NameCallback {
        fun onNameSelected(name: String?)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return InputButtonBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // For example, "report.final.pdf" gives name "report" and extension "pdf". Middle parts
        // are not kept.
        val fullNameSplit = fullName.split(".")
        val fileName = if (fullNameSplit.isNotEmpty()) fullNameSplit[0] else ""

        // last non-empty part after a dot
        val extension = if (fullNameSplit.size > 1) {
            fullNameSplit.lastOrNull { it.isNotEmpty() }
        } else {
            ""
        }
        (binding as InputButtonBinding).inputEdit.setText(fileName)
        // The name is checked (not blank, no dot) before the sheet hands it on and closes.
        (binding as InputButtonBinding).actionButton.setOnClickListener(app.callbacks3.ActionClickListener(3, this, extension.orEmpty()))
    }
}
