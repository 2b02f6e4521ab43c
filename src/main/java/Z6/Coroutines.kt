// Obfuscated names of kotlin.coroutines types that the app's code uses.
package Z6

typealias d_2<T> = kotlin.coroutines.Continuation<T>
typealias e_2 = kotlin.coroutines.ContinuationInterceptor
typealias f = kotlin.coroutines.CoroutineContext
typealias h = kotlin.coroutines.EmptyCoroutineContext
