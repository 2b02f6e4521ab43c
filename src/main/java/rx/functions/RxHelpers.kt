package rx.functions

import app.handlers.InvokeConsumer

object RxHelpers {

    private val consumerNoOp: (Any) -> Unit = {}
    private val errorNoOp: (Throwable) -> Unit = {}
    private val actionNoOp: () -> Unit = {}

    /**
     * Null maps to null. Only the private no-op instance maps to the shared D6 constant, so any
     * other lambda, even an empty one, is wrapped.
     */
    fun <T> toConsumer(function: ((T) -> Unit)?): B6.d_2<T>? {
        return when (function) {
            consumerNoOp -> {
                D6.a_2.c as B6.d_2<T>
            }
            null -> {
                null
            }
            else -> {
                InvokeConsumer(1, function as (Any) -> Any) as B6.d_2<T>
            }
        }
    }


    fun toAction(function: (() -> Unit)?): B6.a_2? {
        return when (function) {
            actionNoOp -> {
                D6.a_2.b
            }
            null -> {
                null
            }
            else -> {
                RunnableAction(function)
            }
        }
    }


    /**
     * The parameter is non-null, so unlike the others this never returns null.
     */
    fun toErrorConsumer(function: (Throwable) -> Unit): B6.d_2<Throwable> {
        return when (function) {
            errorNoOp -> {
                D6.a_2.d
            }
            else -> {
                InvokeConsumer(1, function as (Any) -> Any) as B6.d_2<Throwable>
            }
        }
    }
}
