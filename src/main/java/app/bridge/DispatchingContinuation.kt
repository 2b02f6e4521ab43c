package app.bridge

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The Remote Config chain's step after a fetch (kind 10): activates the fetched values.
 */
class DispatchingContinuation(val target: Any, val kind: Int) : SuccessContinuation<Void?, Void?> {
    override fun then(result: Void?): Task<Void?> =
        (target as FirebaseRemoteConfig).activate().continueWith<Void?> { null }
}
