package app.di2

/** The activity-retained component under the name SplashViewModelFactory builds it by. */
typealias ViewModelGraph = ViewModelComponent

/** The activity component, as the merged TaskFunction (app.logging) holds it. */
typealias ComponentProvider = ActivityComponent
