/*
 * Supplies RxJava Throwable consumers that take each error and drop it, whatever flag they hold.
 */
package app.ticket.details

import io.reactivex.rxjava3.functions.Consumer

class ErrorConsumer(val flag: Int) : Consumer<Throwable> {

    override fun accept(calls: Throwable) {
        when (flag) {
            0 -> { }
            else -> { }
        }
    }

    companion object {
        val LOGGING = ErrorConsumer(0)
        val IGNORING = ErrorConsumer(1)
    }

}
