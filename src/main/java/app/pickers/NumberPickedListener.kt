package app.pickers

/** Receives the number picked for a form field (the percentage picker's value). */
typealias NumberPickedListener = (Int) -> Unit
