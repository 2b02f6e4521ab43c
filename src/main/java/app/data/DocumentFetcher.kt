/*
 * Loads each listed id from the database's default collection as a map, keeps the list order, and
 * skips any id with no document.
 */
package app.data

import com.couchbase.lite.Database
import com.couchbase.lite.Document
import io.reactivex.rxjava3.functions.Function

class DocumentFetcher(val ids: List<String>) : Function<Database, List<Map<String?, Any?>?>> {
    override fun apply(database: Database): List<Map<String?, Any?>?> {
        val documents: MutableList<Map<String?, Any>> = ArrayList<Map<String?, Any>>()
        for (documentId in ids) {
            val doc: Document? = database.getDefaultCollection()?.getDocument(documentId)
            if (doc != null) {
                documents.add(doc.toMap())
            }
        }
        // Throws when no id was found, so a stream that maps through this fails rather than
        // emitting an empty list.
        if (documents.isEmpty()) throw NullPointerException("Data not available")
        return documents
    }
}
