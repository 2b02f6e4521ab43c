/*
 * Turns a list of query Result rows into maps through convertResults, handling selector 0 and
 * every other value alike.
 */
package app.store

import functions.Function
import com.couchbase.lite.Result

class ResultListMapper(private val repository: DocumentRepository, private val selector: Int) : Function<Any, Any> {
    @Throws(Throwable::class)
    override fun apply(input: Any): Any {
        when (selector) {
            0 -> {
                // An empty list yields an empty ArrayList.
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
