// Obfuscated names of RxJava 3's Completable operators
// (io.reactivex.rxjava3.internal.operators.completable) that the app's code builds or declares.
package G6

/** CompletableAndThenCompletable(source, next): source.andThen(next) */
typealias a_2 = io.reactivex.rxjava3.internal.operators.completable.CompletableAndThenCompletable

/** CompletableCreate(onSubscribe): Completable.create(onSubscribe) */
typealias b = io.reactivex.rxjava3.internal.operators.completable.CompletableCreate

/** A Completable operator named only as a return type; here the Completable it is. */
typealias e_2 = io.reactivex.rxjava3.core.Completable

/** CompletableResumeNext(source, errorMapper): source.onErrorResumeNext(errorMapper) */
typealias h = io.reactivex.rxjava3.internal.operators.completable.CompletableResumeNext
