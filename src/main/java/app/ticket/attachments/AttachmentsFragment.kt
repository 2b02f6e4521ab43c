/*
 * Shows a ticket's attachments: inflateBinding builds a binding holding the title and the list,
 * and setupViews puts an AttachmentAdapter on that list and observes the ticket view model's
 * attachment LiveData. setupViews casts viewBinding to TextListBinding, so it must run after
 * inflateBinding has produced that binding. The observer is tied to viewLifecycleOwner, so it
 * receives updates only while the fragment's view exists.
 */
package app.ticket.attachments

import com.cytatec.handoff.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.handoff.callbacks.MultiActionCallback
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import com.cytatec.handoff.project.screens.ticket.ticket_details.attachments.TicketAttachmentViewModel
import app.ui.binding.TextListBinding
import app.callbacks.NavigationHelper
import app.media.ImageStore
import app.ticket.attachments.OwnerProvider
import app.tasks2.TaskCallbackHolder

class AttachmentsFragment : AppNavigator() {
    
    /**
     * The viewModels delegate creates this lazily on first read and takes its owner from
     * OwnerProvider.
     */
    private val ticketViewModel: TicketDetailsViewModel by viewModels(OwnerProvider(this, 6))
    /**
     * This holds the Lazy wrapper itself, not the view model, which is created only when its value
     * is read.
     */
    val attachmentViewModel = viewModels<TicketAttachmentViewModel>()
    /**
     * This is assigned only inside setupViews when an activity is present, and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: AttachmentAdapter
    
    lateinit var downloader: ImageStore

    lateinit var screenHelper: NavigationHelper

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_ticket_attachments, container, false)
        // missingId tracks the id being looked up, so the exception names the first view that is
        // missing.
        var missingId = R.id.attachments_title
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.attachments_title)
        if (textView != null) {
            missingId = R.id.attachments_list
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.attachments_list)
            if (recyclerView != null) {
                return TextListBinding(textView, view as ConstraintLayout, recyclerView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // With no activity attached, no adapter is created and the list stays empty, but the
        // observer below is still registered.
        activity?.let {
            mAdapter = AttachmentAdapter(it, TaskCallbackHolder(7, this, it))
            (viewBinding as TextListBinding).apply {
                recyclerView.adapter = mAdapter
                recyclerView.setHasFixedSize(false)
            }
        }
        
        ticketViewModel.attachmentsLive.observe(viewLifecycleOwner, Observer(MultiActionCallback(this, 16)))
    }
}
