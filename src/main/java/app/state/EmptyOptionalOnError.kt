package app.state

import B6.e_2
import com.cytatec.network.utils.Optional

/**
 * Maps any error to an empty [Optional].
 */
object EmptyOptionalOnError : e_2<Throwable, Optional<Any?>> {

    /**
     * The throwable is ignored, so every error maps to the same empty Optional.
     */
    override fun apply(t: Throwable): Optional<Any?> {
        return Optional(null)
    }
}
