package app.ui.dialog

/**
 * What ConfirmDialogFragment tells its owner: its button (onLoadingSuccess), its close image
 * (onLoadingCanceled) and the confirm click (ClickHandler kind 1, onConfirm).
 */
interface ConfirmDialogListener {
    fun onLoadingSuccess()
    fun onLoadingCanceled()
    fun onConfirm()
}
