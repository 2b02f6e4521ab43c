package app.handoff.callbacks

/**
 * The name ConfirmationDialogFragment gives its confirm button's listener: ClickHandler, whose
 * kind 5 hands the confirmed activities to the dialog's listener and closes it.
 */
typealias DeleteClickListener = ClickHandler
