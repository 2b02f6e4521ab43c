/*
 * Reports a failed Play services task by passing its exception unchanged to the emitter's onError.
 * Every kind value takes this same path.
 */
package app.config

import com.google.android.gms.tasks.OnFailureListener
import y6.j_2

class EmitterFailureListener(emitter: j_2<Any>, kind: Int): OnFailureListener {
    private val kind: Int
    private val emitter: j_2<Any>

    init {
        this.kind = kind
        this.emitter = emitter
    }


    override fun onFailure(e: Exception) {
        when(kind){
            0-> (emitter as j_2<Any>).onError(e)

            else-> (emitter as j_2<Any>).onError(e)
        }

    }
}
