/*
 * Rx error consumer that logs the throwable, with both kinds behaving the same. A value that is
 * not a Throwable makes the cast throw ClassCastException.
 */
package app.attachments

import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel
import io.reactivex.rxjava3.functions.Consumer

class SnagDetailErrorConsumer(private val model: SnagDetailViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> model.logError((t as Throwable))
            else -> model.logError((t as Throwable))
        }
    }
}
