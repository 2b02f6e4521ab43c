/*
 * Declares the replication operations callers use, mirroring CouchbaseHelper but returning chained
 * Completables and delayed Singles that combine a reset step with each operation. The database and
 * the event stream are exposed unchanged.
 */
package app.query

import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.cytatec.handoff.models.ReplicatorEvent
import io.reactivex.rxjava3.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.rxjava3.internal.operators.single.SingleDelayWithCompletable

interface ReplicationController {

    fun removeListeners()

    fun stopReplicator():CompletableAndThenCompletable

    fun startReplicator()

    fun restartWithChannels(channels: List<String>): CompletableAndThenCompletable

    val database: Database?

    fun observeDocumentUpdates():SingleDelayWithCompletable<Database>

    fun observeLifecycle(): SingleDelayWithCompletable<DataSource>

    fun getEvents(): y6.f<ReplicatorEvent>

    fun reset(): CompletableAndThenCompletable

}
