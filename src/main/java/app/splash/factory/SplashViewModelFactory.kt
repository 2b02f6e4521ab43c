/*
 * Supplies a ViewModelProvider factory whose create ignores modelClass and returns a ViewModelHost
 * built from the app component's graph plus the given creation extras.
 */
package app.splash.factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.AppNavigator
import app.di.EntryPointLookup
import app.di.ViewModelHost
import app.di2.ViewModelGraph
import app.util.ContextUtils

/**
 * A viewModel factory class
 */
class SplashViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * Unchecked cast: callers must ask for a type that ViewModelHost satisfies.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val extrasHolder = CreationExtrasHolder()
        extrasHolder.extras = extras
        // The component lookup uses the application context.
        val appComponent = EntryPointLookup.get(
            AppNavigator::class.java,
            ContextUtils.componentOf(context.applicationContext)
        ).getAppComponent()
        val viewModelGraph = ViewModelGraph(appComponent.graph)
        return ViewModelHost(viewModelGraph, extrasHolder) as T
    }
}
