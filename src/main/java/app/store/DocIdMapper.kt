/*
 * Maps Couchbase Lite query result lists for DocumentRepository and picks its path by the selector
 * given at construction. Selector 0 collects document IDs and hands them to submitAll. Every other
 * selector returns the rows as maps.
 */
package app.store

import functions.Function
import com.couchbase.lite.Result

/**
 * Handles document IDs from Result lists.
 */
class DocIdMapper(private val repository: DocumentRepository, private val selector: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        when (selector) {
            0 -> {
                val list = input as List<Result>
                val processed = DocumentRepository.convertResults(repository, list)
                val ids = ArrayList<String>(processed.size)
                for (item in processed) {
                    // Throws if a row has no docId or its value is not a String; e.g. rows with
                    // docId "a" and "b" give ["a","b"].
                    ids.add(item["docId"] as String)
                }
                return repository.submitAll(ids)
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
