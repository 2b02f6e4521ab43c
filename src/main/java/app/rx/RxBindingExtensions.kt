/*
 * Subscribes an Rx source as soon as one of these helpers is called and registers the resulting
 * Disposable with an RxBinder, so the binder's owner can dispose it along with the rest. Only the
 * Observable bind does the subscribing itself; the Single, Completable and Flowable bind overloads
 * pass the work to RxBindings. The bindTo, bindWith and typed bind aliases only forward to bind,
 * so changing a bind overload changes every alias for that receiver type.
 */
package app.rx

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The extension forms of RxBindings that the view models call: each subscribes, drops items and
 * completion, prints errors, and hands the subscription to the binder (or container) given.
 */
fun <T : Any> Observable<T>.bind(rxBinder: RxBinder) =
    rxBinder.add(subscribeBy(onError = { RxBindings.emptyConsumer(it) }))

/**
 * Single, Completable and Flowable hand off to RxBindings instead of calling subscribeBy here.
 */
fun <T : Any> Single<T>.bind(rxBinder: RxBinder) = RxBindings.bindSingle(this, rxBinder)

fun Completable.bind(rxBinder: RxBinder) = RxBindings.bindCompletable(this, rxBinder)

fun <T : Any> Flowable<T>.bind(rxBinder: RxBinder) = RxBindings.bindFlowable(this, rxBinder)

fun <T : Any> Observable<T>.bindTo(rxBinder: RxBinder) = bind(rxBinder)

fun <T : Any> Single<T>.bindTo(rxBinder: RxBinder) = bind(rxBinder)

fun Completable.bindTo(rxBinder: RxBinder) = bind(rxBinder)

fun <T : Any> Observable<T>.bindObservable(rxBinder: RxBinder) = bind(rxBinder)

fun <T : Any> Single<T>.bindSingle(rxBinder: RxBinder) = bind(rxBinder)

fun Completable.bindCompletable(rxBinder: RxBinder) = bind(rxBinder)

fun <T : Any> Flowable<T>.bindFlowable(rxBinder: RxBinder) = bind(rxBinder)

fun <T : Any> subscribeAndBind(single: Single<T>, rxBinder: RxBinder) = single.bind(rxBinder)

/**
 * This subscribes like Observable.bind but adds to a plain CompositeDisposable, which the caller
 * must clear or dispose.
 */
fun <T : Any> Single<T>.subscribeIn(disposables: CompositeDisposable) {
    disposables.add(subscribeBy(onError = { RxBindings.emptyConsumer(it) }))
}

/**
 * This returns whatever ResponseUtils.createGson builds.
 */
fun createGson() = ResponseUtils.createGson()

fun <T : Any> Single<T>.bindWith(rxBinder: RxBinder) = bind(rxBinder)

fun Completable.bindWith(rxBinder: RxBinder) = bind(rxBinder)

