package app.toggle

/** A switch row whose listener hears its checked changes (app.attachments.WorkCompleteCheckListener's other kind). */
class ToggleItem(val listener: Listener) {
    interface Listener {
        fun onCheckedChange(isChecked: Boolean)
    }
}
