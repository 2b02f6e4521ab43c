/*
 * Sends a request key and a Bundle on to the owner's child fragment manager. Kinds 0 and 1 pass
 * both on unchanged. Any other kind sends one result for each tab of a GroupedActivityFragment's
 * viewStateHelper.
 */
package app.callbacks2

import android.os.Bundle
import agenda.group.view.GroupedActivityFragment
import app.base.BaseFragment

class FragmentResultForwarder(private val kind: Int, private val owner: BaseFragment<*>) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Both casts happen before kind is checked, so every kind needs a String and a Bundle.
        val requestKey = p1 as String
        val bundle = p2 as Bundle
        when (kind) {
            0 -> {
                owner.childFragmentManager.setFragmentResult(requestKey, bundle)
            }
            1 -> {
                owner.childFragmentManager.setFragmentResult(requestKey, bundle)
            }
            else -> {
                // Other kinds require owner to be a GroupedActivityFragment. When the helper is
                // null, nothing is sent.
                val helper = (owner as GroupedActivityFragment).viewStateHelper
                if (helper != null) {
                    for (tab in helper.tabs) {
                        // Each tab is appended to the key. For example, key "refresh" and a tab
                        // that prints as 2 give "refresh2".
                        owner.childFragmentManager.setFragmentResult("$requestKey$tab", bundle)
                    }
                }
            }
        }
        return Unit
    }
}
