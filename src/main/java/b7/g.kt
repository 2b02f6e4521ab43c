package b7

import Z6.d_2
import Z6.f

/**
 * Continuation that only allows running in the empty coroutine context.
 */
internal abstract class g(completion: d_2<Any?>?) :
    a_2(completion) {
    init {
        // A null completion is accepted; any other completion must carry exactly Z6.h.
        require(completion == null || completion.context === Z6.h) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    override val context: f
        get() = Z6.h
}
