package app.query

import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.cytatec.handoff.models.ReplicatorEvent

/**
 * Contract for the Couchbase Lite database and its replicator, which also publishes
 * ReplicatorEvent values.
 */
interface CouchbaseHelper {

    fun removeListeners()

    fun stopReplicator(): G6.b

    fun startReplicator()

    fun restartWithChannels(channels: List<String>): G6.b

    val database: Database?

    fun observeDocumentUpdates(): K6.a_2<Database>

    fun observeLifecycle(): K6.a_2<DataSource>

    fun getEvents(): H6.e_2<ReplicatorEvent>

    fun reset(): G6.b

    fun startWithChannels(channels: List<String>): G6.b

}
