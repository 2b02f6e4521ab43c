/*
 * Caches the wrapped form of this continuation, taken from its context's interceptor on the first
 * intercepted call. When no interceptor is present, it falls back to itself.
 */
package b7

import Z6.d_2
import Z6.e_2
import Z6.f

internal abstract class c_2(
    completion: d_2<Any?>?,
    private val _context: f?
) : a_2(completion) {
    constructor(completion: d_2<Any?>?) : this(completion, completion?.context)

    override val context: f
        get() = _context!!

    @Transient
    private var intercepted: d_2<Any?>? = null

    fun intercepted(): d_2<Any?> =
        intercepted
            ?: (context[e_2.a_2]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Only a wrapper distinct from this object is returned to the interceptor before the cache
        // is overwritten.
        if (intercepted != null && intercepted !== this) {
            context[e_2.a_2]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = b
    }
}
