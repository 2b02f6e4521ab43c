/*
 * Rx error consumer whose kind chooses its role: kind 0 also turns the review flag off before
 * logging the throwable, and any other kind only logs it.
 */
package app.attachments

import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel
import io.reactivex.rxjava3.functions.Consumer

class ErrorResetConsumer(private val model: SnagDetailViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> run {
                model.canReview.value = false
                model.logError((t as Throwable))
            }

            else -> model.logError((t as Throwable))
        }
    }
}
