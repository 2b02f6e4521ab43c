package app.di

import app.di2.AppComponent

/** The app component's entry point to itself (SplashViewModelFactory); AppComponent implements it. */
interface AppNavigator {
    fun getAppComponent(): AppComponent
}
