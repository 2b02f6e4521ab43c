/*
 * Converts a query's list of Result rows into maps for DocumentRepository. Every selector value
 * takes the same conversion.
 */
package app.store

import functions.Function
import com.couchbase.lite.Result

class ItemMapper(private val repository: DocumentRepository, private val selector: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        when (selector) {
            0 -> {
                // The input must be a List, or the cast fails; its elements are checked as Result
                // only when converted.
                val list = input as List<Result>
                return DocumentRepository.convertResults(repository, list)
            }

            1 -> {
                val list = input as List<Result>
                return DocumentRepository.convertResults(repository, list)
            }

            else -> {
                val list = input as List<Result>
                return DocumentRepository.convertResults(repository, list)
            }
        }
    }
}
