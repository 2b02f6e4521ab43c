package app.callbacks

/** The screens' navigator: the same as ActionListener. */
typealias NavigationProvider = ActionListener
