/*
 * Holds two values, first and second, that each interface method casts to the types it needs. One
 * instance can serve a Couchbase collection call with a name, a native-handle accept, a provider
 * read, or a Firebase custom-token sign-in tied to an emitter. It can also serve a remote config
 * continuation. A given instance works only for the methods whose casts match what it holds.
 */
package app.bridge

import com.couchbase.lite.Collection
import com.couchbase.lite.internal.core.C4Collection
import com.couchbase.lite.internal.utils.Fn
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import l2.j_2
import l2.s_2
import r2.i_2
import results.EmitterResultHandler

class ValueBinding(
    val first: Any?,
    val second: Any?
    ) : y6.k<Any?>, Continuation<Any?, Any?>, Fn.ProviderThrows<Any?, Exception>, Fn.ConsumerThrows<Any?, Exception>, e4.c_2,
    t2.a_2.a_3<Any?> {
    override fun execute(): Any? {
        return (first as i_2).c.y((second as s_2) as j_2)
    }

    override fun accept(t: Any?) {
        C4Collection.B(first as C4Collection, second as String, t as Long)
    }

    override fun get(): Any? {
        return Collection.B(first as Collection, second as String)
    }

    override fun subscribe(emitter: y6.j_2<Any?>) {
        val tokenAuthentication =
            (first as FirebaseAuthSource).firebaseAuth
                    .signInWithCustomToken(second as String)
        // Success goes to DispatchingListener's onSuccess, which calls the handler as a function
        // with the sign-in result; kind 0 has no effect there.
        tokenAuthentication.addOnSuccessListener(DispatchingListener(EmitterResultHandler(emitter, 2), 0))
            .addOnCanceledListener(CanceledDispatcher(emitter, 0))
            .addOnFailureListener(FailureDispatcher(emitter, 0))
    }

    override fun then(p0: Task<Any?>): Any? {
        return (first as com.google.firebase.remoteconfig.internal.c_2).b(p0, 0L, second as HashMap<String, String>)
    }
}
