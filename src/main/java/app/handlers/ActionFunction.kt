package app.handlers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view-model owner a screen asks for (viewModels(ownerProducer = ...)); kind picks which:
 * 7, a ticket details page, shares its parent fragment's view models; any other kind is the
 * target itself. Kind 6 is the new request's confirmed submit (it hands back the screen).
 */
class ActionFunction(private val target: Any, private val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = when (kind) {
        7 -> (target as Fragment).requireParentFragment()
        // 6, the new request's confirmation (TextInputHandler 0): its view model submits it.
        6 -> (target as app.ticketrequest.NewRequestFragment).apply { viewModel.submit() }
        else -> target as ViewModelStoreOwner
    }
}
