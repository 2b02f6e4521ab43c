/*
 * Combines two values into a Kotlin Pair, for use as an RxJava BiFunction.
 */
package rx.functions

import io.reactivex.rxjava3.functions.BiFunction

internal object PairCreator : BiFunction<Any, Any, Pair<Any, Any>> {

    override fun apply(t1: Any, t2: Any): Pair<Any, Any> {
        return Pair(t1, t2)
    }
}
