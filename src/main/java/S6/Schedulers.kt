// Obfuscated name of RxJava 3's io.reactivex.rxjava3.schedulers.Schedulers with the member the
// app's code reads (the scheduler that Observable.timer uses by default).
package S6

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object a_2 {
    /** Schedulers.computation() */
    @JvmStatic
    val a: Scheduler
        get() = Schedulers.computation()
}
