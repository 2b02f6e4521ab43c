/*
 * Shows a String through the fragment's navigation provider. Kind 0 shows it as a confirm message
 * whose confirmation runs ActionFunction kind 6 on the fragment, and any other kind shows it as a
 * title and then clears searchQuery.
 */
package app.ticketrequest

import app.callbacks.ActionListener
import app.handlers.ActionFunction

class TextInputHandler(private val owner: NewRequestFragment, private val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any> {

    override operator fun invoke(p1: Any?): Any {
        val value: String? = p1 as String?
        when (kind) {
            0 -> {
                val listener: ActionListener = owner.navigationProvider
                // A null value throws NullPointerException here.
                listener.showConfirmMessage(value!!) { ActionFunction(owner, 6)() }
                return Unit
            }

            else -> {
                val listener: ActionListener = owner.navigationProvider
                listener.showTitle(value!!)
                owner.searchQuery = ""
                return Unit
            }

        }
    }
}
