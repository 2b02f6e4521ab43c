package app.particle

/**
 * Holds an action and a repeat count, and runs it at most once in total.
 */
class RepeatAction {
    var count = 0
    var action: (() -> Unit)? = null

    var done = false

    // Runs the action `count` times, only on the first call.
    fun invoke() {
        if (!this.done) {
            // Set before the loop, so an action that calls invoke again does not repeat itself.
            this.done = true
            // With a count of zero or less the range is empty, so nothing runs yet done still
            // becomes true.
            IntProgression.fromClosedRange(1, count, 1).forEach { i ->
                action?.let { it.invoke() }
            }
        }
    }

    fun isDone(): Boolean {
        return this.done
    }
}
