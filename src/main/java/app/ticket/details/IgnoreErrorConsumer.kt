/*
 * An RxJava Throwable consumer that drops every error it receives.
 */
package app.ticket.details

import io.reactivex.rxjava3.functions.Consumer as ResultConsumer

object IgnoreErrorConsumer : ResultConsumer<Throwable> {
    override fun accept(value: Throwable) {
    }
}
