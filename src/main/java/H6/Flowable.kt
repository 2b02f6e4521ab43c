// Obfuscated names of RxJava 3's Flowable operators
// (io.reactivex.rxjava3.internal.operators.flowable) that the app's code builds: an Observable
// made into a Flowable that buffers (Observable.toFlowable(BackpressureStrategy.BUFFER)).
package H6

import io.reactivex.rxjava3.core.Flowable

/** FlowableFromObservable(source) */
typealias d_2<T> = io.reactivex.rxjava3.internal.operators.flowable.FlowableFromObservable<T>

/** A one-source Flowable operator wrapping the buffered flowable; FlowableHide (source.hide()). */
typealias e_2<T> = io.reactivex.rxjava3.internal.operators.flowable.FlowableHide<T>

/** source.onBackpressureBuffer(): unbounded, bufferSize as the island size. */
fun <T : Any> h(source: Flowable<T>, bufferSize: Int): Flowable<T> =
    source.onBackpressureBuffer(bufferSize, false, true)
