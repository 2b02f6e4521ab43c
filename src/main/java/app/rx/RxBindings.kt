/*
 * Subscribes Flowables, Completables and Singles, ignoring their values and completion, and stores
 * each Disposable in the given RxBinder so that its dispose() cancels them. With DisposableBinder,
 * a binding made before reset() still runs but is not tracked, so dispose() won't stop it.
 */
package app.rx

import app.network.MappingFunction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy

object RxBindings {
    // Error handler used for every binding
    @JvmField
    internal val emptyConsumer = MappingFunction(1)

    @JvmStatic
    fun <T : Any> bindFlowable(flowable: Flowable<T>, rxBinder: RxBinder) {
        rxBinder.add(flowable.subscribeBy(onError = { emptyConsumer(it) }))
    }

    @JvmStatic
    fun bindCompletable(completable: Completable, rxBinder: RxBinder) {
        rxBinder.add(completable.subscribeBy(onError = { emptyConsumer(it) }))
    }

    @JvmStatic
    fun <T : Any> bindSingle(single: Single<T>, rxBinder: RxBinder) {
        rxBinder.add(single.subscribeBy(onError = { emptyConsumer(it) }))
    }
}
