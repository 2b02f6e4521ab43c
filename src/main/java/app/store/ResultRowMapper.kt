/*
 * Converts query Result lists to lists of maps for DocumentRepository. Every selector, whether 0
 * to 2 or any other value, goes through convertResults the same way.
 */
package app.store

import functions.Function
import com.couchbase.lite.Result

class ResultRowMapper(private val repository: DocumentRepository, private val selector: Int) : Function<Any, Any> {
    @Throws(Throwable::class)
    override fun apply(input: Any): Any {
        when (selector) {
            0 -> {
                // Because generics are erased, only List is checked here; a non-Result element
                // fails inside convertResults.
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
