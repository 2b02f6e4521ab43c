package app.config

import com.google.android.gms.tasks.OnFailureListener
import y6.j_2

class EmitterFailureListener(emitter: J6.b.a_2, kind: Int): OnFailureListener {
    private val kind: Int
    private val emitter: j_2

    init {
        this.kind = kind
        this.emitter = emitter
    }


    /**
     * Both kinds pass the exception to the emitter unchanged.
     */
    override fun onFailure(e: Exception) {
        when(kind){
            0-> (emitter as J6.b.a_2).b(e)

            else-> (emitter as J6.b.a_2).b(e)
        }

    }
}
