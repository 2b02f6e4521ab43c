package app.handlers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view-model owner a screen asks for (viewModels(ownerProducer = ...)); kind picks which:
 * 7, a ticket details page, shares its parent fragment's view models; any other kind is the
 * target itself.
 */
class ActionFunction(private val target: Any, private val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = when (kind) {
        7 -> (target as Fragment).requireParentFragment()
        else -> target as ViewModelStoreOwner
    }
}
