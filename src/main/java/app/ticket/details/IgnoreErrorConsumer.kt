package app.ticket.details

import app.util.ResultConsumer

/**
 * Consumer that drops every failure without logging or showing anything.
 */
object IgnoreErrorConsumer : ResultConsumer<Throwable> {
    override fun accept(value: Throwable) {
    }
}
