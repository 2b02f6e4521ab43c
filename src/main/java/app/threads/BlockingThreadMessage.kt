/*
 * Builds the blocking-thread error text, naming ThreadChecks.threadName.
 */
package app.threads

object BlockingThreadMessage : () -> String {
    override fun invoke(): String {
        return "Must be called on a blocking thread, was called on ${ThreadChecks.threadName}."
    }
}
