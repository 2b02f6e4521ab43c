package app.navigation

/** The screens' navigator: the same as app.callbacks.ActionListener. */
typealias AppNavigationProvider = app.callbacks.ActionListener
