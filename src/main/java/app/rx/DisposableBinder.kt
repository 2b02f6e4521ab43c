/*
 * Gathers Rx subscriptions in a CompositeDisposable, so a holder can end them all with one
 * dispose() call; reset() installs a fresh container.
 */
package app.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class DisposableBinder : RxBinder {
    @Volatile
    lateinit var compositeDisposable: CompositeDisposable

    override fun add(disposable: Disposable) {
        // Disposables added before reset() are ignored
        if (::compositeDisposable.isInitialized)
            compositeDisposable.add(disposable)
    }

    override fun reset() {
        compositeDisposable = CompositeDisposable()
    }

    override fun dispose() {
        // reset() must have run first, or reading the lateinit field throws.
        compositeDisposable.dispose()
    }
}
