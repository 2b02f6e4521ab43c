/*
 * On each auth-state callback, emits whether a user is signed in, then completes the emitter.
 */
package app.bridge

import com.google.firebase.auth.FirebaseAuth
import y6.j_2

class SignedInListener(emitter: j_2<Any?>) : FirebaseAuth.a_2 {
    val emitter: j_2<Any?> = emitter

    override fun a(protectedFirebaseAuthInstance: FirebaseAuth) {
        emitter.onNext(protectedFirebaseAuthInstance.currentUser != null)
        emitter.onComplete()
    }
}
