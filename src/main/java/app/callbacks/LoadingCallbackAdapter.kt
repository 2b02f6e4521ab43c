package app.callbacks

import app.ui.dialog.ConfirmDialogListener

/** The listener type ConfirmDialogFragment is built with: a ConfirmDialogListener. */
interface LoadingCallbackAdapter : ConfirmDialogListener
