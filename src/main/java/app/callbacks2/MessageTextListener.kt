/*
 * For kind 0, a non-empty String is formatted into description with R.string.message_format, and
 * an empty one leaves the old text in place. Other kinds show container.
 */
package app.callbacks2

import com.cytatec.handoff.R
import android.view.View

class MessageTextListener(private val kind: Int, private val owner: ActivityDetailsFragment) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val message = p1 as String
                if (message.length > 0) {
                    owner.getBinding().description.text = owner.getString(R.string.message_format, message)
                }
            }
            else -> {
                owner.getBinding().container.visibility = View.VISIBLE
            }
        }
        return Unit
    }
}
