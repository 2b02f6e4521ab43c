package app.rx

import app.di.AppComponents
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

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
