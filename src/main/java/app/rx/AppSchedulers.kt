/*
 * Supplies the RxJava schedulers that AppComponents asks for, handing back the shared computation
 * and io pools and the Android main-thread scheduler on each call.
 */
package app.rx

import app.di.AppComponents
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AppSchedulers : AppComponents {
    override fun getComputation(): Scheduler {
        return Schedulers.computation()
    }

    override fun getMainThread(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun getIo(): Scheduler {
        return Schedulers.io()
    }
}
