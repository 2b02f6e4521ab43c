package app.channel

/** Answers the ticket module gets back from the app's screens. */
interface ResultChannel {
    /** A yes/no answer (ScreenActionRunner kind 1: the reload after the ticket module's refresh). */
    fun interface BooleanResultCallback {
        fun onResult(value: Boolean)
    }
}
