/*
 * Finds the task documents of one ticket that have an ended_at value. The search is limited by
 * handoffPref to project_id = accountName, module_id = userRole and customer_id = currencyCode.
 * The rows are copied into an ArrayList, which is returned as R.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult

class EndedTaskQuery<T : Any, R : Any>(private val context: HandoffRepository, private val ticketId: String) : Function<T, R> {
    override fun apply(o: T): R {
        val endedTaskList = ArrayList<Result>()
        val endedTasks = QueryBuilder.select(SelectResult.all()).from(o as DataSource).where(
            (Expression.property("type").equalTo(Expression.string("task")).and(
                Expression.property("project_id").equalTo(Expression.string(context.handoffPref.accountName))
            )).and(Expression.property("module_id").equalTo(Expression.string(context.handoffPref.userRole)))
                .and(Expression.property("customer_id").equalTo(Expression.string(context.handoffPref.currencyCode)))
                .and(Expression.property("ticket_id").equalTo(Expression.string(ticketId)))
                .and(Expression.property("ended_at").isValued())
        )
        val endedTaskResults = endedTasks.execute().allResults()
        // Copying gives the caller a mutable ArrayList<Result>, so R must be assignable from that
        // type.
        endedTaskList.addAll(endedTaskResults)
        return endedTaskList as R
    }
}
