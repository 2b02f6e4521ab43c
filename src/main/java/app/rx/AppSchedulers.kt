package app.rx

import app.di.AppComponents
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AppSchedulers : AppComponents {
    override fun getRepository(): Scheduler {
        return Schedulers.computation()
    }

    /**
     * API client results are delivered on the Android main thread. Preference work runs on the io
     * pool.
     */
    override fun getApiClient(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun getPreferences(): Scheduler {
        return Schedulers.io()
    }
}
