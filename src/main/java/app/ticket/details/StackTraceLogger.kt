/*
 * An RxJava Throwable consumer that prints each error's stack trace to standard error.
 */
package app.ticket.details

import io.reactivex.rxjava3.functions.Consumer as ResultConsumer

object StackTraceLogger : ResultConsumer<Throwable> {
    override fun accept(value: Throwable) {
        value.printStackTrace();
    }
}
