package app.di

import androidx.lifecycle.ViewModel
import app.di2.ViewModelGraph
import app.splash.factory.CreationExtrasHolder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl

/**
 * Keeps an activity's retained component across configuration changes (Hilt's
 * ActivityRetainedComponentViewModel); when the activity finishes for good its retained lifecycle
 * is told and the extras are let go.
 */
class ViewModelHost(val component: ViewModelGraph, val extrasHolder: CreationExtrasHolder) : ViewModel() {
    override fun onCleared() {
        super.onCleared()
        (component.activityRetainedLifecycle as RetainedLifecycleImpl).dispatchOnCleared()
        extrasHolder.extras = null
    }
}
