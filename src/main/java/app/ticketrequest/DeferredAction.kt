/*
 * Runs a stored action later, picked by kind. Kind 0 uploads the held File through the
 * NewRequestFragment's view model, passing the extra Pair's second item as a String and the
 * fragment's searchQuery. Any other kind adds the held text as a comment on a
 * TicketDetailsFragment and then submits the task, both using the extra String as the button
 * title.
 */
package app.ticketrequest

import app.base.BaseFragment
import taskui.TicketDetailsFragment
import java.io.File
import java.io.Serializable

class DeferredAction(private val owner: BaseFragment<*>, private val value: Any?, private val extra: Serializable?, private val kind: Int) : kotlin.jvm.functions.Function0<Any> {

    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                val fragment: NewRequestFragment = owner as NewRequestFragment
                val file: File = value as File
                val result: Pair<*, *> = extra as Pair<*, *>
                fragment.viewModel.uploadFile(file, result.second as String, fragment.searchQuery)
                return Unit
            }

            else -> {
                val fragment: TicketDetailsFragment = owner as TicketDetailsFragment
                val text: String = value as String
                val buttonTitle: String = extra as String
                fragment.viewModel.addComment(text, true, buttonTitle)
                fragment.viewModel.submitTask(buttonTitle)
                return Unit
            }

        }
    }
}
