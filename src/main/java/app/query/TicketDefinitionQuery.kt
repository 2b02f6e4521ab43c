/*
 * Queries the ticketdefinition documents scoped by project_id = accountName, module_id = userRole
 * and customer_id = currencyCode from handoffPref. The results are further limited by an
 * array-membership test on initiator, and full documents are returned.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.ArrayFunction
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult

/**
 * Returns ticket definitions in scope whose initiator array contains
 * handoffPref.userId.
 */
class TicketDefinitionQuery<T : Any, R : Any>(private val context: HandoffRepository) : Function<T, R> {
    override fun apply(o: T): R {
        val ticketDefinitionQuery = QueryBuilder.select(SelectResult.all()).from(o as DataSource).where(
            (Expression.property("type").equalTo(Expression.string("ticketdefinition")).and(
                Expression.property("project_id").equalTo(Expression.string(context.handoffPref.accountName))
            )).and(Expression.property("module_id").equalTo(Expression.string(context.handoffPref.userRole)))
                .and(Expression.property("customer_id").equalTo(Expression.string(context.handoffPref.currencyCode)))
                .and(
                    ArrayFunction.contains(
                        Expression.property("initiator"), Expression.value(context.handoffPref.userId)
                    )
                )
        )
        return ticketDefinitionQuery.execute().allResults() as R
    }
}
