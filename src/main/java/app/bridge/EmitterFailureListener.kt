package app.bridge

import com.google.android.gms.tasks.OnFailureListener
import rx.ValueEmitter

class EmitterFailureListener(
    emitter: ValueEmitter<*>,
    val id: Int
) : OnFailureListener {

    val emitter: ValueEmitter<*> = emitter

    /**
     * Called when the Task could not be completed successfully and an exception was thrown.
     * @param e the exception that occurred
     */
    override fun onFailure(e: Exception) {
        // Every id forwards the exception unchanged to the same onError, so id does not change how
        // a failure is reported.
        when (id) {
            0 -> emitter.onError(e)
            else -> emitter.onError(e)
        }
    }
}
