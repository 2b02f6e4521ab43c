// Obfuscated name of RxJava 3's io.reactivex.rxjava3.internal.functions.Functions (the shared
// empty callbacks and function helpers) with the members the app's code reads.
package D6

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions

object a_2 {
    /** Functions.EMPTY_ACTION */
    @JvmField
    val b: Action = Functions.EMPTY_ACTION

    /** Functions.emptyConsumer() */
    @JvmField
    val c: Consumer<Any> = Functions.emptyConsumer()

    /** Functions.ON_ERROR_MISSING */
    @JvmField
    val d: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    /** Functions.justFunction(value): a function that ignores its input and returns value. */
    @JvmStatic
    fun <U : Any> g(value: U): Function<Any, U> = Functions.justFunction(value)

    /**
     * The zipper of a zip over an array of sources (Functions.toFunction of the caller's FunctionN,
     * whose lambda the shrunk build folded away): here it hands on all the sources' values, in
     * source order, as one list.
     */
    @JvmStatic
    fun c_2(): Function<Array<Any>, List<Any>> = Function { values -> values.toList() }
}
