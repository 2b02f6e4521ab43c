package app.ticket.details

import B6.d_2

class ErrorConsumer(val flag: Int) : d_2<Throwable> {

    /**
     * Every flag value, including LOGGING's, discards the throwable without acting on it.
     */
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
