/*
 * Loads the task documents for a list of ids by running one query per id. Every query uses the
 * same project, module and customer scope from handoffPref. Results are appended in taskIds order
 * into one ArrayList.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult

class TaskByIdsQuery<T : Any, R : Any>(private val taskIds: ArrayList<String>, private val context: HandoffRepository) :
    Function<T, R> {
    override fun apply(o: T): R {
        val dataSource = o as DataSource
        val taskList = ArrayList<Result>()
        // One query runs per id. An empty taskIds returns an empty list without querying, and a
        // repeated id adds its rows twice. For example, ["a", "b"] runs two queries, and the rows
        // for "a" come before the rows for "b".
        for (taskId in taskIds) {
            val allTasks = QueryBuilder.select(SelectResult.all()).from(dataSource).where(
                (Expression.property("type").equalTo(Expression.string("task")).and(
                    Expression.property("project_id").equalTo(Expression.string(context.handoffPref.accountName))
                )).and(Expression.property("module_id").equalTo(Expression.string(context.handoffPref.userRole)))
                    .and(Expression.property("customer_id").equalTo(Expression.string(context.handoffPref.currencyCode)))
                    .and(Expression.property("id").equalTo(Expression.string(taskId)))
            )
            val taskResults = allTasks.execute().allResults()
            taskList.addAll(taskResults)
        }
        return taskList as R
    }
}
