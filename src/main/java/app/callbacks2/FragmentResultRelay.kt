/*
 * Kind 0 forwards a key and a Bundle to the owner's child fragments. Kind 1 fans them out under
 * one key per tab of a GroupedActivityFragment. Every other kind ignores both arguments and
 * refreshes a TicketHomeFragment's projectViewModel.
 */
package app.callbacks2

import android.os.Bundle
import agenda.group.view.GroupedActivityFragment
import app.base.BaseFragment
import app.ticket.ui.TicketHomeFragment

class FragmentResultRelay(private val kind: Int, private val owner: BaseFragment<*>) :
    (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                // The casts are made inside each branch, so the refresh kind accepts arguments of
                // any type, null included.
                val requestKey = p1 as String
                val bundle = p2 as Bundle
                owner.childFragmentManager.setFragmentResult(requestKey, bundle)
            }
            1 -> {
                val requestKey = p1 as String
                val bundle = p2 as Bundle
                // Here owner must be a GroupedActivityFragment. A null viewStateHelper means no
                // results are sent.
                val helper = (owner as GroupedActivityFragment).viewStateHelper
                if (helper != null) {
                    for (tab in helper.tabs) {
                        owner.childFragmentManager.setFragmentResult("$requestKey$tab", bundle)
                    }
                }
            }
            else -> {
                (owner as TicketHomeFragment).projectViewModel.refresh()
            }
        }
        return Unit
    }
}
