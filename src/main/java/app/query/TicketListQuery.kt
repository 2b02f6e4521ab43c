/*
 * Runs a where expression built by the caller against the DataSource, projects six ticket fields
 * and sorts the rows by title ascending. All filtering and scoping is left to whoever builds
 * whereExpression.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.Ordering
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult

class TicketListQuery<T : Any, R : Any>(private val whereExpression: Expression) : Function<T, R> {
    override fun apply(o: T): R {
        // Only these properties appear in each Result, keyed by their names; any other document
        // fields are not returned.
        return QueryBuilder.select(
            SelectResult.property("id"),
            SelectResult.property("all_inspection_stages"),
            SelectResult.property("wf_data"),
            SelectResult.property("customer_id"),
            SelectResult.property("type"),
            SelectResult.property("title")
        ).from(o as DataSource).where(whereExpression).orderBy(Ordering.property("title").ascending())
            .execute().allResults() as R
    }
}
