/*
 * Reacts to results for a NewRequestFragment: kind 0 makes the content frame visible, and any
 * other kind posts a TaskDispatchRunnable with the received Pair to the activity's UI thread.
 */
package app.ticketrequest

import android.view.View
import app.bridge2.TaskDispatchRunnable

class ResultHandler(private val owner: NewRequestFragment, private val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any> {

    override operator fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                owner.binding.contentFrame.visibility = View.VISIBLE
                return Unit
            }

            else -> {
                val pair: Pair<*, *> = p1 as Pair<*, *>
                val activity = owner.activity
                // Nothing is posted when the fragment has no activity.
                if (activity != null) {
                    activity.runOnUiThread(TaskDispatchRunnable(13, pair, activity))
                }
                return Unit
            }

        }
    }
}
