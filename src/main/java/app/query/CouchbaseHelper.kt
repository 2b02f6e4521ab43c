/*
 * Declares the contract for a Couchbase Lite database and its replicator. It covers starting,
 * stopping and restarting replication on a list of channels, removing the listeners, and exposing
 * replicator events. It also returns reactive sources whose work runs when they are subscribed.
 */
package app.query

import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.cytatec.handoff.models.ReplicatorEvent
import io.reactivex.rxjava3.internal.operators.completable.CompletableCreate
import io.reactivex.rxjava3.internal.operators.flowable.FlowableHide
import io.reactivex.rxjava3.internal.operators.single.SingleCreate

interface CouchbaseHelper {

    fun removeListeners()

    fun stopReplicator(): CompletableCreate

    fun startReplicator()

    fun restartWithChannels(channels: List<String>): CompletableCreate

    val database: Database?

    fun observeDocumentUpdates(): SingleCreate<Database>

    fun observeLifecycle(): SingleCreate<DataSource>

    fun getEvents(): FlowableHide<ReplicatorEvent>

    fun reset(): CompletableCreate

    fun startWithChannels(channels: List<String>): CompletableCreate

}
