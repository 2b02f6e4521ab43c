// The Firebase sign-in source's name for RxJava 3's ObservableCreate: EmitterSource(onSubscribe)
// is Observable.create(onSubscribe); its emitter (ActivityGroupCallback) is the ObservableEmitter.
package single

typealias EmitterSource<T> = io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<T>
