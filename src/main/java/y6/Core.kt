// Obfuscated names of RxJava 3's core types (io.reactivex.rxjava3.core) that the app's code
// declares, implements or calls.
package y6

typealias b = io.reactivex.rxjava3.core.Completable
typealias c_2 = io.reactivex.rxjava3.core.CompletableObserver
typealias d_2 = io.reactivex.rxjava3.core.CompletableOnSubscribe
typealias e_2 = io.reactivex.rxjava3.core.CompletableSource
typealias f<T> = io.reactivex.rxjava3.core.Flowable<T>
typealias i_2<T> = io.reactivex.rxjava3.core.Observable<T>
typealias j_2<T> = io.reactivex.rxjava3.core.ObservableEmitter<T>
typealias k<T> = io.reactivex.rxjava3.core.ObservableOnSubscribe<T>
typealias l<T> = io.reactivex.rxjava3.core.ObservableSource<T>
typealias o_2<T> = io.reactivex.rxjava3.core.Single<T>
typealias r_2<T> = io.reactivex.rxjava3.core.SingleOnSubscribe<T>
