/*
 * Reports whether the fragment context behaviour is on by reading an optional boolean flag bound
 * in the components looked up from the application context. A missing binding means enabled.
 */
package app.fragment

import android.content.Context
import collect.FlagSet
import inject.ComponentLookup
import support.comp
import validation.StateChecks

object FragmentContextFix {
    interface FlagProvider {
        val flags: FlagSet
    }

    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        val app = context.applicationContext
        val flags = (ComponentLookup.components(FragmentContextFix.FlagProvider::class.java, comp(app)) as FlagProvider).flags
        val n = flags.count
        // At most one binding is allowed. A second one fails this state check before any value is
        // read, so callers never see two conflicting values.
        StateChecks.checkState(n <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
        // no bound flag counts as true
        if (flags.isEmpty()) {
            return true
        } else {
            val flag = flags.flagIterator().next() as Boolean
            return flag
        }
    }
}
