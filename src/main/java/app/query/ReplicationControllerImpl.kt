/*
 * Implements ReplicationController by delegating to one CouchbaseHelper and putting helper.reset()
 * in front of most operations. Its Completables run reset and then the operation. Its Singles
 * subscribe to their source only after reset completes. Listener removal, startReplicator, the
 * database and the events pass straight through.
 */
package app.query

import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.cytatec.handoff.models.ReplicatorEvent
import io.reactivex.rxjava3.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.rxjava3.internal.operators.single.SingleDelayWithCompletable

class ReplicationControllerImpl(private val couchbaseHelper: CouchbaseHelper) :
    ReplicationController {
    override fun removeListeners() {
        couchbaseHelper.removeListeners()
    }

    override fun stopReplicator(): CompletableAndThenCompletable {
        // couchbaseHelper.stopReplicator() runs while this expression is built, so the listeners
        // come off and the replicator stops at once; only the Completable it returns waits for
        // reset to complete, and the same holds for restartWithChannels below.
        return CompletableAndThenCompletable(couchbaseHelper.reset(), couchbaseHelper.stopReplicator())
    }

    override fun startReplicator() {
        couchbaseHelper.startReplicator()
    }

    override fun restartWithChannels(channels: List<String>): CompletableAndThenCompletable {
        return CompletableAndThenCompletable(couchbaseHelper.reset(), couchbaseHelper.restartWithChannels(channels))
    }

    override val database: Database?
        get() = couchbaseHelper.database

    override fun observeDocumentUpdates(): SingleDelayWithCompletable<Database> {
        val reset = couchbaseHelper.reset()
        val source =couchbaseHelper.observeDocumentUpdates()
        return SingleDelayWithCompletable(source, reset)
    }

    override fun observeLifecycle(): SingleDelayWithCompletable<DataSource> {
        val reset = couchbaseHelper.reset()
        val source =couchbaseHelper.observeLifecycle()
        return SingleDelayWithCompletable(source, reset)
    }

    override fun getEvents(): y6.f<ReplicatorEvent> {
        return couchbaseHelper.getEvents()
    }

    override fun reset(): CompletableAndThenCompletable {
        // This reset follows the helper's reset with startWithChannels on an empty channel list.
        return CompletableAndThenCompletable(couchbaseHelper.reset(), couchbaseHelper.startWithChannels(ArrayList()))
    }

}
