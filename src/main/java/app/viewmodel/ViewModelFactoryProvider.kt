package app.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/** The activity's default view model factory as Hilt makes it (DefaultViewModelFactories). */
object ViewModelFactoryProvider {
    @JvmStatic
    fun provide(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(activity, delegate)
}
