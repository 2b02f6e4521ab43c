package rx.functions

import B6.a_2

/**
 * Adapts a Kotlin lambda to a_2; run() just invokes it.
 */
internal class RunnableAction(
    private val action: () -> Unit
) : a_2 {
    override fun run() {
        action.invoke()
    }
}
