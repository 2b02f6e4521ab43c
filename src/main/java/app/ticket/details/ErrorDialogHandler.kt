/*
 * A two-way callback on the details fragment: kind 0 dismisses the fragment's progress dialog if
 * one is showing, and any other kind passes a String payload to a TaskDispatchRunnable that runs
 * on the activity's UI thread.
 */
package app.ticket.details

import app.bridge2.TaskDispatchRunnable

class ErrorDialogHandler(private val fragment: TicketDetailsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                if (fragment.progressDialog != null && fragment.progressDialog!!.isShowing) {
                    fragment.progressDialog?.dismiss()
                }
            }
            else -> {
                // The cast throws if the payload is not a String, and nothing runs if the fragment
                // has no activity.
                val errorMessage = payload as String
                (fragment.activity)?.let { activity ->
                    activity.runOnUiThread(
                        TaskDispatchRunnable(
                            14,
                            fragment,
                            errorMessage
                        )
                    )
                }
            }
        }
    }
}
