package app.ticket.attachments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner of a tab's shared view model: the tabs of the ticket details pager (kind 6) use the
 * fragment that hosts the pager, so they read the same TicketDetailsViewModel as the details
 * screen.
 */
class OwnerProvider(private val fragment: Fragment, private val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment.requireParentFragment()
}
