package app.query

import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.cytatec.handoff.models.ReplicatorEvent

class ReplicationControllerImpl(private val couchbaseHelper: CouchbaseHelper) :
    ReplicationController {
    override fun removeListeners() {
        couchbaseHelper.removeListeners()
    }

    /**
     * couchbaseHelper.stopReplicator() stops the replicator and removes listeners as soon as it is
     * called here, not when the result is used.
     */
    override fun stopReplicator(): G6.a_2 {
        return G6.a_2(couchbaseHelper.reset(), couchbaseHelper.stopReplicator())
    }

    override fun startReplicator() {
        couchbaseHelper.startReplicator()
    }

    /**
     * Listeners are likewise removed at call time, inside restartWithChannels.
     */
    override fun restartWithChannels(channels: List<String>): G6.a_2 {
        return G6.a_2(couchbaseHelper.reset(), couchbaseHelper.restartWithChannels(channels))
    }

    override val database: Database?
        get() = couchbaseHelper.database

    /**
     * Each observe call pairs its source with a newly built reset.
     */
    override fun observeDocumentUpdates(): K6.b<Database> {
        val reset = couchbaseHelper.reset()
        val source =couchbaseHelper.observeDocumentUpdates()
        return K6.b(source, reset)
    }

    override fun observeLifecycle(): K6.b<DataSource> {
        val reset = couchbaseHelper.reset()
        val source =couchbaseHelper.observeLifecycle()
        return K6.b(source, reset)
    }

    override fun getEvents(): y6.f<ReplicatorEvent> {
        return couchbaseHelper.getEvents()
    }

    /**
     * The helper's reset is paired with a start on an empty channel list.
     */
    override fun reset(): G6.a_2 {
        return G6.a_2(couchbaseHelper.reset(), couchbaseHelper.startWithChannels(ArrayList()))
    }

}
