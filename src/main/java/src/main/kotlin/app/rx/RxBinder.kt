package app.rx

import io.reactivex.disposables.Disposable

/**
 * reset starts a fresh container and dispose releases everything added to it.
 */
interface RxBinder {
    fun add(disposable: Disposable)
    fun reset()
    fun dispose()
}
