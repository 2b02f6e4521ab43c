/*
 * True when ThreadChecks.threadName contains the background-thread name marker.
 */
package app.threads

class BackgroundThreadCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return ThreadChecks.threadName.contains("Firebase Background Thread #")
    }
}
