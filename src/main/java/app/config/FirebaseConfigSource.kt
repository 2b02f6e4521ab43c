package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.core.Observable

/**
 * Remote Config as the repository reads it: createTimer applies the fetch interval, fetches,
 * activates and emits the map of values (ConfigFetchEmitter); watchValue reads a fetched value as a
 * number, watchEvents hands a fetched value on as it is, a JSON array
 * of names (or no value) as a list of names.
 */
class FirebaseConfigSource(val remoteConfig: FirebaseRemoteConfig) : ConfigSource {
    override fun watchValue(value: Any?): Observable<*> = Observable.just(value.toString().trim().toLongOrNull() ?: 0L)

    override fun watchEvents(events: Any?): Observable<*> = Observable.just(
        when {
            events == null || events.toString().isBlank() -> emptyList<String>()
            events.toString().trim().startsWith("[") -> com.google.gson.Gson().fromJson(events.toString(), Array<String>::class.java).toList()
            else -> events
        }
    )

    override fun createTimer(interval: Long): Observable<*> = Observable.create(ConfigFetchEmitter(interval, this))
}

/** The owner of the Remote Config instance that the fetch emitter and its listeners read. */
typealias ConfigOwner = FirebaseConfigSource
