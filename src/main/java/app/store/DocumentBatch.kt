package app.store

import com.couchbase.lite.Database
import com.couchbase.lite.UnitOfWork

/**
 * Collects the JSON of each of the given documents into [docs].
 */
class DocumentBatch(private val docIds: List<String>, private val db: Database, private val docs: ArrayList<String>) : UnitOfWork<Exception> {
    /**
     * Runs once inside db.inBatch, so all reads share one batch.
     */
    override fun run() {
        for (id in docIds) {
            // A missing collection or document is skipped, so docs may hold fewer entries than
            // docIds.
            val doc = db.defaultCollection?.getDocument(id)
            doc?.toJSON()?.let { docs.add(it) }
        }
    }
}
