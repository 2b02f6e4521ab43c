/*
 * Forwards an Int to an optional callback in a way chosen by flag.
 */
package app.ticket.details

class IntCallbackAdapter(val flag: Int, val block: ((Int) -> Unit)?): Function1<Int, Unit> {
    override fun invoke(calls: Int) {
        when (flag) {
            // Flag 0 also prints the value first.
            0 -> {
                val s = "download progress: $calls"
                println(s)
                block?.invoke(calls) }
            // Flag 1 throws if block is null.
            1 -> block!!(calls)
            else -> block?.invoke(calls)
        }
    }
}
