package app.handoff.callbacks

/**
 * The name SeekBarDialog gives its overlay's listener: ClickHandler, whose kind 8 closes the
 * bottom sheet.
 */
typealias DialogClickListener = ClickHandler
