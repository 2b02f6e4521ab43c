package app.bridge

import com.google.firebase.auth.FirebaseAuth
import y6.j_2

class SignedInListener(emitter: J6.b.a_2) : FirebaseAuth.a_2 {
    val emitter: j_2 = emitter

    /**
     * Reports true only when the instance has a current user.
     */
    override fun a(protectedFirebaseAuthInstance: FirebaseAuth) {
        (emitter as J6.b.a_2).c(protectedFirebaseAuthInstance.currentUser != null)
    }
}
