package app.navigation

/** The screens' navigator: the same as app.callbacks.ActionListener. */
typealias AppNavigator = app.callbacks.ActionListener
