/*
 * Fetches every whole document of type "checklist" whose customer_id matches
 * handoffPref.currencyCode and whose checklist_id and layout equal the constructor values. All
 * four conditions must hold.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult

class ChecklistQuery<T : Any, R : Any>(
    private val context: HandoffRepository, private val checklistId: String, private val layout: String
) : Function<T, R> {
    override fun apply(o: T): R {
        // SelectResult.all() returns the full document in each Result. When nothing matches, the
        // list is empty and the cast to R still succeeds.
        return QueryBuilder.select(SelectResult.all()).from(o as DataSource).where(
            (Expression.property("type").equalTo(Expression.string("CHECKLIST".lowercase())).and(
                Expression.property("customer_id").equalTo(Expression.string(context.handoffPref.currencyCode))
            )).and(Expression.property("checklist_id").equalTo(Expression.string(checklistId)))
                .and(Expression.property("layout").equalTo(Expression.string(layout)))
        ).execute().allResults() as R
    }
}
