package rx.functions

import io.reactivex.rxjava3.functions.Action

/**
 * Adapts a Kotlin lambda to Action; run() just invokes it.
 */
internal class RunnableAction(
    private val action: () -> Unit
) : Action {
    override fun run() {
        action.invoke()
    }
}
