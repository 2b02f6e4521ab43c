/*
 * Provides a single shared RxJava Throwable consumer that discards every error.
 */
package app.ticket.details

import io.reactivex.rxjava3.functions.Consumer

object IgnoreErrorConsumer2 : Consumer<Throwable> {

    override fun accept(calls: Throwable) {
    }

}
