/*
 * Holds subscriptions: add one, start afresh with reset, dispose them all.
 */
package app.rx

import io.reactivex.rxjava3.disposables.Disposable

interface RxBinder {
    fun add(disposable: Disposable)
    fun reset()
    fun dispose()
}
