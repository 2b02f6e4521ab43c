// The data contracts' names for RxJava 3's Flowable and Completable.
package data.rx

typealias Flow2<T> = io.reactivex.rxjava3.core.Flowable<T>
typealias Observable2 = io.reactivex.rxjava3.core.Completable
