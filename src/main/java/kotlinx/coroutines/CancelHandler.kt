/*
 * Adapts a caller's lambda to CancelHandler: invoke passes the cause straight through, and
 * toString shows the lambda's class and address.
 */
package kotlinx.coroutines

internal interface CancelHandler : NotCompleted {
    fun invoke(cause: Throwable?)
    class UserSupplied(private val handler: (Throwable?) -> Unit) : CancelHandler {
        override fun invoke(cause: Throwable?) { handler.invoke(cause) }
        override fun toString() = "CancelHandler.UserSupplied[${handler.classSimpleName}@${hexAddress}]"
    }
}
