package results

import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * The success hand-on of the custom-token sign-in (kind 2): the task's result goes to the
 * emitter as its one value.
 */
class EmitterResultHandler(val emitter: Any, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        val e = emitter as ObservableEmitter<Any?>
        e.onNext(result ?: Unit)
        e.onComplete()
    }
}
