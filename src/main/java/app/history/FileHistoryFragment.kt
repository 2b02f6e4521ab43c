package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.ui.binding.RecyclerBinding
import com.cytatec.handoff.models.FileHistoryData
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel

class FileHistoryFragment(
    private val files: List<FileHistoryData?>,
    private val listener: FileDataCallback
) : BaseBottomSheetFragment(
) {

    /** The system's, when it makes the sheet again: the files and listener are not kept, so onCreate closes it. */
    constructor() : this(emptyList(), object : FileDataCallback { override fun onResult(result: Map<String?, Any?>) {} })

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }
    /**
     * Scoped to this fragment, so it is not shared with the host.
     */
    private val viewModel by viewModels<TicketDetailsViewModel>(
        ownerProducer = {
            this
        }
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return RecyclerBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        for (file in files) {
            file?.apply {
                // A missing updatedAt is formatted as an empty string. The passed-in items are
                // changed in place.
                file.formattedDate = viewModel.dateAndTimeUtils.format(updatedAt ?: "")
            }
        }
        // newest version first
        val sortedFiles = files.sortedWith(compareByDescending { it?.version })
        val adapter = FileHistoryAdapter(sortedFiles, listener)
        (binding as RecyclerBinding).itemList.adapter = adapter
    }
}
