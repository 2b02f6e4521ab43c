// Obfuscated name of RxJava 3's io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable
// (single.flatMapObservable(mapper)) that the app's code builds.
package I6

typealias a_2<T, R> = io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable<T, R>
