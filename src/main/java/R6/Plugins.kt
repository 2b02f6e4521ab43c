// Obfuscated name of RxJava 3's io.reactivex.rxjava3.plugins.RxJavaPlugins with the member the
// app's code calls.
package R6

import io.reactivex.rxjava3.plugins.RxJavaPlugins

object a_2 {
    /** RxJavaPlugins.onError(error): an error no one could take goes to the global handler. */
    @JvmStatic
    fun a(error: Throwable) = RxJavaPlugins.onError(error)
}
