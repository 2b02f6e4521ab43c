/*
 * Reads the project_list value of the current user's document. The document must match type
 * "user", the customer from handoffPref.currencyCode and the id from handoffPref.userId. The first
 * Result is returned rather than a list.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult

/**
 * Reads project_list from the user document whose id equals userId within the customer.
 */
class UserProjectListQuery<T : Any, R : Any>(private val context: HandoffRepository) : Function<T, R> {
    override fun apply(queryWhere: T): R {
        // next() takes only the first row, and !! throws NullPointerException when no user
        // document matches.
        return QueryBuilder.selectDistinct(SelectResult.property("project_list")).from(queryWhere as DataSource)
            .where(
                (Expression.property("type").equalTo(Expression.string("USER".lowercase())).and(
                    Expression.property("customer_id").equalTo(Expression.string(context.handoffPref.currencyCode))
                )).and(
                    Expression.property("id").equalTo(Expression.string(context.handoffPref.userId))
                )
            ).execute().next()!! as R
    }
}
