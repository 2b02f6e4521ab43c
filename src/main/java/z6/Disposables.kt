// Obfuscated name of RxJava 3's io.reactivex.rxjava3.disposables.Disposable that the app's code uses.
package z6

typealias b = io.reactivex.rxjava3.disposables.Disposable
typealias Disposable = io.reactivex.rxjava3.disposables.Disposable
