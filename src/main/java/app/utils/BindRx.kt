package app.utils

import app.rx.RxBinder
import io.reactivex.rxjava3.disposables.Disposable

/** Ties a subscription to the view model's binder, which disposes it with the others. */
fun Disposable.bindRx(rxBinder: RxBinder) = rxBinder.add(this)
