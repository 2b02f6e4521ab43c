package app.rx

import app.network.MappingFunction
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

/**
 * Items and completion are dropped. Only errors are handled, so none goes undelivered with
 * OnErrorNotImplementedException.
 */
object RxBindings {
    // Error handler used for every binding
    @JvmField
    val emptyConsumer = MappingFunction(1)

    @JvmStatic
    fun <T : Any> bindFlowable(flowable: Flowable<T>, rxBinder: RxBinder) {
        rxBinder.add(flowable.subscribeBy(onError = emptyConsumer))
    }

    @JvmStatic
    fun bindCompletable(completable: Completable, rxBinder: RxBinder) {
        rxBinder.add(completable.subscribeBy(onError = emptyConsumer))
    }

    @JvmStatic
    fun <T : Any> bindSingle(single: Single<T>, rxBinder: RxBinder) {
        rxBinder.add(single.subscribeBy(onError = emptyConsumer))
    }
}
