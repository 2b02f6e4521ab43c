// Obfuscated name of RxJava 3's io.reactivex.rxjava3.internal.disposables.DisposableHelper that the
// app's code calls (C6.b.dispose(reference)).
package C6

typealias b = io.reactivex.rxjava3.internal.disposables.DisposableHelper
