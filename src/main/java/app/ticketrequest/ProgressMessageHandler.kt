/*
 * Handles a String message for a NewRequestFragment. Kind 0 builds a non-cancelable horizontal
 * progress dialog with a maximum of 100 showing that message, and any other kind shows the message
 * as a short toast.
 */
package app.ticketrequest

import android.app.ProgressDialog
import android.widget.Toast

class ProgressMessageHandler(private val owner: NewRequestFragment, private val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any> {

    override operator fun invoke(p1: Any?): Any {
        val message: kotlin.String? = p1 as String?
        when (kind) {
            0 -> {
                // Kind 0 requires a non-null message, and null throws NullPointerException.
                val text: String = message!!
                val activity = owner.activity
                if (activity != null) {
                    owner.progressDialog = ProgressDialog(activity)
                    owner.progressDialog?.setMax(100)
                    owner.progressDialog?.setMessage(text)
                    owner.progressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    owner.progressDialog?.setCancelable(false)
                    owner.progressDialog?.setCanceledOnTouchOutside(false)
                }
                // When the activity is gone no new dialog is built, and show acts on whatever
                // dialog the fragment already holds, if any.
                owner.progressDialog?.show()
                return Unit
            }

            else -> {
                Toast.makeText(owner.requireActivity(), message, Toast.LENGTH_SHORT).show()
                return Unit
            }

        }
    }
}
