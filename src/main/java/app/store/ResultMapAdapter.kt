/*
 * Converts a single query Result, not a list, into its map.
 */
package app.store

import functions.Function
import com.couchbase.lite.Result

object ResultMapAdapter : Function<Any, Any> {
    @Throws(Throwable::class)
    override fun apply(input: Any): Any {
        val res = input as Result
        return res.toMap()
    }
}
