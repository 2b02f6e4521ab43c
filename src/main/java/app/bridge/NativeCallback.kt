package app.bridge

/**
 * The button action of the agenda's information alerts and dialogs (kinds 1 to 3): the dialog
 * closes itself, so there is nothing more to do.
 */
class NativeCallback(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
