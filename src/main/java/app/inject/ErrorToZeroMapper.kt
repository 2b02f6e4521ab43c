/*
 * Replaces any throwable, ignoring its content, with a Single that emits 0L instead.
 */
package app.inject

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object ErrorToZeroMapper: Function<Throwable, SingleSource<Long>>  {
    override fun apply(t: Throwable): SingleSource<Long> {
        return Single.just(0L)
    }
}
