/*
 * Routes results to the fragment by kind: kind 0 posts an error to a CallbackRunnable, kind 1
 * shows the completed-task count, and any other kind posts a pair to a DeferredTask.
 */
package taskui

import app.dispatch.CallbackRunnable
import app.tasks.DeferredTask

class ErrorLambda(
    val fragment: TicketDetailsFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as String
                val activity = fragment.activity
                // Posting needs an attached activity, so the result is dropped when the fragment
                // is detached; runOnUiThread runs the runnable on the main thread.
                if (activity != null) {
                    activity.runOnUiThread(CallbackRunnable(11, fragment, error))
                }
            }
            1 -> {
                val count = value as Int?
                fragment.binding.wordCountText.text = "Completed Task (${count})"
            }
            else -> {
                val pair = value as Pair<*, *>
                val activity = fragment.activity
                if (activity != null) {
                    activity.runOnUiThread(DeferredTask(7, pair, activity))
                }
            }
        }
    }
}
