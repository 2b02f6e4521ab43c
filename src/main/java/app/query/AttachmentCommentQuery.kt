/*
 * Returns the distinct (attachment, comments) value pairs from documents whose property_id equals
 * the current user's email, read from the DataSource passed to apply.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult

class AttachmentCommentQuery<T : Any, R : Any>(private val context: HandoffRepository) : Function<T, R> {
    override fun apply(o: T): R {
        // As chained, isValued applies to the result of the or expression, and the property_id
        // equality is then joined with and.
        val attachmentCommentQuery = QueryBuilder.selectDistinct(
            SelectResult.property("attachment"), SelectResult.property("comments")
        ).from(o as DataSource).where(
            (Expression.property("attachment").isValued()
                    ).or(Expression.property("comments")
                    ).isValued()
                .and(Expression.property("property_id").equalTo(Expression.string(context.handoffPref.userEmail)
                    ))
        )
        return attachmentCommentQuery.execute().allResults() as R
    }
}
