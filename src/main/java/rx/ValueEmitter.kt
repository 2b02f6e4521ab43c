// The emitter the sign-in listeners report to: RxJava 3's ObservableEmitter.
package rx

typealias ValueEmitter<T> = io.reactivex.rxjava3.core.ObservableEmitter<T>
