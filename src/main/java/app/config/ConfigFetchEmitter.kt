package app.config

import com.couchbase.lite.internal.core.C4Socket
import com.couchbase.lite.internal.utils.Fn
import com.google.android.gms.tasks.Tasks
import app.bridge.DispatchingListener
import y6.k
import kotlin.math.abs

/**
 * The constructor used sets the role. With a ConfigOwner, subscribing applies fetch settings. With
 * a C4Socket, accepted values are forwarded. Each role casts target, so calling the other role's
 * method throws ClassCastException.
 */
class ConfigFetchEmitter : k<Any>, Fn.ConsumerThrows<Long, Exception> {
    private val value: Long
    private val target: Any

    /**
     * Call to the remote configuration server to initialize the configs for this app. Let's the interval be set for remote config fetch based on different requirements.
     * @param interval time in seconds interval for fetching the config values from server.
     */
    constructor(interval: Long, owner: ConfigOwner) {
        this.value = interval
        this.target = owner
    }

    constructor(socket: C4Socket, value: Long) {
        this.target = socket
        this.value = value

    }

    override fun accept(t: Long?) {
        C4Socket.B(target as C4Socket, value, t)
    }

    override fun subscribe(emitter: y6.j_2<Any>) {
        val owner = target as ConfigOwner
        val settingsBuilder = M4.g.a_2()
        settingsBuilder.a = com.google.firebase.remoteconfig.internal.c_2.i
        // abs makes the interval non-negative for every input except Long.MIN_VALUE. Its absolute
        // value stays negative and reaches the throw below.
        val interval = abs(value)
        if (interval < 0L) {
            throw IllegalArgumentException(
                "Minimum interval between fetches has to be a non-negative number. $interval is an invalid argument"
            )
        }
        // This replaces the default assigned above.
        settingsBuilder.a = interval
        val configSettings = M4.g(settingsBuilder)
        val remoteConfig = owner.remoteConfig
        // Settings are applied on the remote config's executor. Completion goes to
        // ConfigCompletionListener, while failure and cancellation go straight to the emitter.
        Tasks.call(remoteConfig.c, M4.d_2(remoteConfig, configSettings))
            .addOnCompleteListener(ConfigCompletionListener(0, owner, emitter))
            .addOnFailureListener(EmitterFailureListener(emitter, 0))
            .addOnCanceledListener(DispatchingListener(emitter, 1))
    }
}
