// Obfuscated names of RxJava 3's Single operators
// (io.reactivex.rxjava3.internal.operators.single) that the app's code builds or declares.
package K6

/** SingleCreate(onSubscribe): Single.create(onSubscribe) (its emitter is SingleEmitter) */
typealias a_2<T> = io.reactivex.rxjava3.internal.operators.single.SingleCreate<T>

/** SingleDelayWithCompletable(source, other): other.andThen(source) */
typealias b<T> = io.reactivex.rxjava3.internal.operators.single.SingleDelayWithCompletable<T>

/** SingleDoFinally(source, onFinally) */
typealias c_2<T> = io.reactivex.rxjava3.internal.operators.single.SingleDoFinally<T>

/** SingleDoOnError(source, onError) */
typealias e_2<T> = io.reactivex.rxjava3.internal.operators.single.SingleDoOnError<T>

/** SingleDoOnSubscribe(source, onSubscribe) */
typealias f<T> = io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe<T>

/** SingleDoOnSuccess(source, onSuccess) */
typealias g<T> = io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess<T>

/** A Single operator named only as a return type; here the Single it is. */
typealias i_2 = io.reactivex.rxjava3.core.Single<*>

/** SingleFlatMapCompletable(source, mapper): source.flatMapCompletable(mapper) */
typealias j_2<T> = io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable<T>

/** SingleJust(value): Single.just(value) */
typealias k<T> = io.reactivex.rxjava3.internal.operators.single.SingleJust<T>

/** SingleMap, the type Single.map returns, named as a return type; here the Single it is. */
typealias l = io.reactivex.rxjava3.core.Single<Any>
