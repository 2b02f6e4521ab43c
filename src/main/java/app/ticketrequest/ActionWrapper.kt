/*
 * Wraps a nullable callback and picks the argument's cast by kind: 0 forwards a nullable List, and
 * any other kind prints and forwards a nullable Int progress value.
 */
package app.ticketrequest

class ActionWrapper(private val kind: Int, private val action: kotlin.jvm.functions.Function1<Any?, Any?>?) : kotlin.jvm.functions.Function1<Any?, Any> {

    override operator fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                action?.invoke(p1 as kotlin.collections.List<*>?)
                return Unit
            }

            else -> {
                val `it`: kotlin.Int? = p1 as Int?
                println("download progress: ${it}")
                action?.invoke(it)
                return Unit
            }

        }
    }
}
