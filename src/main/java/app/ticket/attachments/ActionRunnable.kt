/*
 * Wraps a one-argument action and a fixed position as a Runnable that calls the action with that
 * position.
 */
package app.ticket.attachments

class ActionRunnable(private val action: (Int) -> Any?, private val position: Int) : Runnable {
    override fun run() {
        action.invoke(position)
    }
}
