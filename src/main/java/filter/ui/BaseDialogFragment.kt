package filter.ui

/** FilterDialogFragment's base: a plain DialogFragment (it makes its own view and window). */
typealias BaseDialogFragment = androidx.fragment.app.DialogFragment
