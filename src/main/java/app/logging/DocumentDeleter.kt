/*
 * Deletes one document, named by the id given at construction, from the default collection of the
 * Couchbase Lite Database passed to apply; a missing collection or document raises
 * NullPointerException.
 */
package app.logging

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.Database

class DocumentDeleter : Function<Any, Any> {
    lateinit var documentId: String

    constructor(documentId: String?) {
        if (documentId == null) {
            throw NullPointerException("Key must be not null")
        }
        this.documentId = documentId
    }

    constructor()

    override fun apply(database: Any): Any {
        val db = database as Database
        return db.defaultCollection?.getDocument(documentId)?.let { document ->
            db.defaultCollection?.delete(document)
        } ?: throw (NullPointerException("Document not available"))

    }
}
