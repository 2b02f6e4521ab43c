package app.agenda.callbacks

/**
 * The agenda tour prompt's callback once its image is shown: there is nothing left to do, in
 * every variant.
 */
class ObserverCallback(private val variant: Int) : () -> Unit {
    override fun invoke() {}
}
