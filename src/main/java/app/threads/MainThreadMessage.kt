/*
 * Builds the not-on-main-thread error text, naming ThreadChecks.threadName.
 */
package app.threads

object MainThreadMessage : () -> String {
    override fun invoke(): String {
        return "Must not be called on a main thread, was called on ${ThreadChecks.threadName}."
    }
}
