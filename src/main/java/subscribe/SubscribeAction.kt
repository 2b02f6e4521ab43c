package subscribe

import app.bridge.FirebaseAuthSource
import app.bridge.SignedInListener
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * The subscribe action of FirebaseAuthSource.observe (kind 1): on subscription an auth-state
 * listener is added that reports whether a user is signed in.
 */
class SubscribeAction(val target: Any, val kind: Int) : ObservableOnSubscribe<Any?> {
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val auth = (target as FirebaseAuthSource).firebaseAuth
        val listener = SignedInListener(emitter)
        auth.addAuthStateListener(listener)
        emitter.setCancellable { auth.removeAuthStateListener(listener) }
    }
}
