/*
 * Converts Kotlin lambdas into RxJava Consumer and Action objects. The object's private no-op
 * lambdas map to RxJava's shared constants, and any other lambda is wrapped.
 */
package rx.functions

import app.handlers.InvokeConsumer
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

object RxHelpers {

    private val consumerNoOp: (Any) -> Unit = {}
    private val errorNoOp: (Throwable) -> Unit = {}
    private val actionNoOp: () -> Unit = {}

    /**
     * Null maps to null. Only the private no-op instance maps to the shared Functions constant, so any
     * other lambda, even an empty one, is wrapped.
     */
    fun <T> toConsumer(function: ((T) -> Unit)?): Consumer<T>? {
        return when (function) {
            consumerNoOp -> {
                Functions.emptyConsumer<Any>() as Consumer<T>
            }
            null -> {
                null
            }
            else -> {
                InvokeConsumer(1, function as (Any) -> Any) as Consumer<T>
            }
        }
    }


    /**
     * Follows the same rule as toConsumer: null stays null, the private no-op gives
     * Functions.EMPTY_ACTION, and any other lambda is wrapped in a RunnableAction.
     */
    fun toAction(function: (() -> Unit)?): Action? {
        return when (function) {
            actionNoOp -> {
                Functions.EMPTY_ACTION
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
     * Does not accept null. The private no-op maps to Functions.ON_ERROR_MISSING rather than to an
     * empty consumer, and every other lambda is wrapped in InvokeConsumer as in toConsumer.
     */
    fun toErrorConsumer(function: (Throwable) -> Unit): Consumer<Throwable> {
        return when (function) {
            errorNoOp -> {
                Functions.ON_ERROR_MISSING
            }
            else -> {
                InvokeConsumer(1, function as (Any) -> Any) as Consumer<Throwable>
            }
        }
    }
}
