/*
 * Declares three sources that return observables: a watched value, watched events and a timer.
 */
package app.config

import io.reactivex.rxjava3.core.Observable

interface ConfigSource {
    fun watchValue(value: Any?): Observable<*>
    fun watchEvents(events: Any?): Observable<*>
    fun createTimer(interval: Long): Observable<*>
}
