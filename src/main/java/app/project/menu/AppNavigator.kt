package app.project.menu

/** ProjectMenuDialog's base: a plain DialogFragment (it makes its own view and window). */
typealias AppNavigator = androidx.fragment.app.DialogFragment
