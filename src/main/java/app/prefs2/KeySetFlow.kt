/*
 * Turns a flow of Preferences snapshots into a flow of their key sets, one set for each snapshot;
 * each collect starts a new collection of source.
 */
package app.prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeySetFlow(val source: Flow<Preferences>) : Flow<Set<Preferences.Key<*>>> {
    override suspend fun collect(collector: FlowCollector<Set<Preferences.Key<*>>>) {
        source.collect(KeySetCollector(collector))
    }
    class KeySetCollector<T>(val collector: FlowCollector<Set<Preferences.Key<*>>>): FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast throws ClassCastException for any value that is not Preferences.
            collector.emit((value as Preferences).asMap().keys)
        }
    }
}
