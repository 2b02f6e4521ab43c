/*
 * Turns each replication batch of pulled documents into one ChangedDocument event on the owner's
 * subject, carrying the documents' ids. Pushed batches and empty batches send nothing.
 */
package app.query

import com.couchbase.lite.DocumentReplication
import com.couchbase.lite.DocumentReplicationListener
import com.cytatec.handoff.models.ReplicatorEvent

/**
 * Document Replication Listener
 * @param owner Couchbase
 */
class DocumentReplicationHandler(private val owner: CouchbaseReplicator) :
        DocumentReplicationListener {
    override fun replication(documentReplication: DocumentReplication) {
        if (documentReplication.documents.isNotEmpty()) {
            if (!documentReplication.isPush) {
                // Ids keep the batch order, and duplicates are kept.
                val ids:MutableList<String>  = mutableListOf();
                documentReplication.documents.forEach {
                    ids.add(it.id)
                }
                owner.eventSubject.onNext(ReplicatorEvent.ChangedDocument(ids))
            }
        }
    }
}
