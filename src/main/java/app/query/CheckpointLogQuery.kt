/*
 * Collects the document ids, returned under the alias docId, of checkpoint-log documents for one
 * activity. The documents must also belong to the current user's email through property_id. Only
 * ids are selected, so callers fetch the documents separately if they need the content.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult

class CheckpointLogQuery<T : Any, R : Any>(private val context: HandoffRepository, private val activityId: String) : Function<T, R> {
    override fun apply(o: T): R {
        val watchQuery =
            QueryBuilder.selectDistinct(SelectResult.expression(Meta.id).`as`("docId")).from(o as DataSource).where(
                (Expression.property("type").equalTo(Expression.string(EntityType.CHECKPOINTLOGS.toString().lowercase())).and(
                    Expression.property("property_id").equalTo(Expression.string(context.handoffPref.userEmail))
                )).and(Expression.property("activity_id").equalTo(Expression.string(activityId)))
            )
        return watchQuery.execute().allResults() as R
    }
}
