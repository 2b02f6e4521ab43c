package app.state

import io.reactivex.rxjava3.functions.Function
import com.cytatec.network.utils.Optional

/**
 * Maps any error to an empty [Optional].
 */
object EmptyOptionalOnError : Function<Throwable, Optional<Any?>> {

    /**
     * The throwable is ignored, so every error maps to the same empty Optional.
     */
    override fun apply(t: Throwable): Optional<Any?> {
        return Optional(null)
    }
}
