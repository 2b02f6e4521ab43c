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
