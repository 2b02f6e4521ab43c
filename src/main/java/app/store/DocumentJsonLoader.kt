/*
 * Loads the JSON of the document named by documentId from the Database passed to apply.
 */
package app.store

import functions.Function
import com.couchbase.lite.Database

/**
 * Returns a document's JSON using its ID.
 */
class DocumentJsonLoader : Function<Any, Any> {
    lateinit var documentId: String

    @Throws(Throwable::class)
    override fun apply(input: Any): Any {
        // Throws if documentId is unset, or if the collection or document is absent.
        val doc = (input as Database).defaultCollection?.getDocument(this.documentId)!!
        val res = doc.toJSON()!!
        return res
    }
}
