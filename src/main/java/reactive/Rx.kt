// The app's names for RxJava 3's Flowable (replicator events) and Completable (database and
// replicator steps), and the pairing zipWith of two Singles.
package reactive

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.BiFunction

typealias Flow2<T> = io.reactivex.rxjava3.core.Flowable<T>
typealias Observable2 = io.reactivex.rxjava3.core.Completable

fun <T : Any, U : Any> Single<T>.zipWith(other: SingleSource<U>): Single<Pair<T, U>> =
    zipWith(other, BiFunction { t, u -> Pair(t, u) })
