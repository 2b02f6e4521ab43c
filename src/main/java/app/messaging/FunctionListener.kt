package app.messaging

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener

// Forwards both task success and activity results to the same callback.
class FunctionListener(val callback: Function1<Any?, Any?>) :
    OnSuccessListener<Any?>,
    ActivityResultCallback<Any?> {
    /**
     * Both entry points pass the value through unchanged, so one callback serves task successes
     * and activity results alike.
     */
    override fun onActivityResult(o: Any?) {
        callback.invoke(o)
    }

    override fun onSuccess(`object`: Any?) {
        callback.invoke(`object`)
    }
}
