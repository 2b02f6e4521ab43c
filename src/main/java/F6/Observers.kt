// Obfuscated name of RxJava 3's io.reactivex.rxjava3.internal.observers.LambdaObserver that the
// app's code builds and keeps.
package F6

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver

typealias h<T> = LambdaObserver<T>

/** LambdaObserver(onNext, onError, onComplete) with no onSubscribe callback. */
fun <T : Any> h(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): LambdaObserver<T> =
    LambdaObserver(onNext, onError, onComplete, Functions.emptyConsumer())
