/*
 * Maps a list of Couchbase Lite Result rows to a new ArrayList of maps through
 * DocumentRepository.convertResults and keeps the row order. Selectors 0 to 3 and any other value
 * all run the same conversion.
 */
package app.store

import functions.Function
import com.couchbase.lite.Result

/**
 * Converts a list of Couchbase "Result" items into maps.
 */
class ResultMapper(private val repository: DocumentRepository, private val selector: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        when (selector) {
            0 -> {
                // Any input that is not a List fails this cast, and elements are checked as Result
                // only when converted.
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

            3 -> {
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
