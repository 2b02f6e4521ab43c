// The messaging token provider's name for RxJava 3's ObservableCreate: ObservableSource(onSubscribe)
// is Observable.create(onSubscribe).
package app.messaging

typealias ObservableSource<T> = io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<T>
