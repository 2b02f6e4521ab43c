package app.ui.dialog

import app.callbacks.LoadingCallbackAdapter

/**
 * A ConfirmDialogFragment listener that only wants to hear that the dialog is done with
 * (AppNavigatorImpl.showLoadingDialog): each of the dialog's answers goes to onDismissed.
 */
interface ConfirmDismissListener : LoadingCallbackAdapter {
    fun onDismissed()

    override fun onLoadingSuccess() = onDismissed()
    override fun onLoadingCanceled() = onDismissed()
    override fun onConfirm() = onDismissed()
}
