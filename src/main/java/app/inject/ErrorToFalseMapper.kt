/*
 * Turns any throwable, whatever its kind, into a Single that emits false so the chain carries on.
 */
package app.inject

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object ErrorToFalseMapper: Function<Throwable, SingleSource<Boolean>>  {
    override fun apply(t: Throwable): SingleSource<Boolean> {
        return Single.just(false)
    }
}
