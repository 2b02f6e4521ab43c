package app.query

import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.cytatec.handoff.models.ReplicatorEvent

/**
 * Same operations as CouchbaseHelper, but without startWithChannels.
 */
interface ReplicationController {

    fun removeListeners()

    fun stopReplicator():G6.a_2

    fun startReplicator()

    fun restartWithChannels(channels: List<String>): G6.a_2

    val database: Database?

    fun observeDocumentUpdates():K6.b<Database>

    fun observeLifecycle(): K6.b<DataSource>

    fun getEvents(): y6.f<ReplicatorEvent>

    fun reset(): G6.a_2

}
