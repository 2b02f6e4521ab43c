/*
 * Builds the background-thread error text, naming ThreadChecks.threadName.
 */
package app.threads

object BackgroundThreadMessage : () -> String {
    override fun invoke(): String {
        return "Must be called on a background thread, was called on ${ThreadChecks.threadName}."
    }
}
