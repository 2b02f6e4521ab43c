package app.ticket.details

import B6.d_2

/**
 * Stateless singleton; accept drops every throwable passed to it.
 */
object IgnoreErrorConsumer2 : d_2<Throwable> {

    override fun accept(calls: Throwable) {
    }

}
