/*
 * Handles a fragment result given as a request key and a Bundle. Kind 0 re-broadcasts it to every
 * agenda tab through the child fragment manager. Any other kind closes the screen and ignores both
 * values.
 */
package app.agenda.callbacks

import android.os.Bundle

class FragmentResultListener2(
    private val owner: ProjectAgendaFragment,
    val kind: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p0: Any?, p1: Any?) {
        when (kind) {
            0 -> {
                p0 as String
                p1 as Bundle
                val adapter = owner.helper
                if (adapter != null) {
                    // Forward the result to every tab, keyed by request key plus block name
                    for (data in adapter.tabs) {
                        // Each tab gets its own key by concatenation, so request key "sync" with
                        // block name "B2" gives "syncB2". When helper is null, no tab receives the
                        // result.
                        owner.childFragmentManager.setFragmentResult(
                            p0 + data.blockName,
                            p1
                        )
                    }
                }
                Unit
            }

            else -> {
                p0 as String
                p1 as Bundle
                owner.navigationProvider.closeScreen()
                Unit
            }
        }
    }

}
