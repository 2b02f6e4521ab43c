/*
 * Converts query Result lists into lists of maps for DocumentRepository. Selectors 0 to 2 and
 * every other value all delegate to convertResults.
 */
package app.store

import functions.Function
import com.couchbase.lite.Result

class ResultSetMapper(private val repository: DocumentRepository, private val selector: Int) : Function<Any, Any> {
    @Throws(Throwable::class)
    override fun apply(input: Any): Any {
        when (selector) {
            0 -> {
                // For example, two rows give an ArrayList of two maps in the same order, and an
                // empty list gives an empty one.
                val list = input as List<Result>
                return DocumentRepository.convertResults(repository, list)
            }

            1 -> {
                val list = input as List<Result>
                return DocumentRepository.convertResults(repository, list)
            }

            2 -> {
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
