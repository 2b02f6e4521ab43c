/*
 * Turns a Couchbase Lite database into a list of query rows. apply builds the SQL text and named
 * parameters for its kind, and run compiles, binds and executes them. Any kind other than 2 takes
 * the activity branch, so first and second must then be the repository and the projection.
 */
package app.action

import app.query.HandoffRepository
import com.couchbase.lite.Database
import com.couchbase.lite.Parameters
import com.couchbase.lite.Result
import com.cytatec.handoff.models.cb.SearchProjection
import io.reactivex.rxjava3.functions.Function

/**
 * Queries of the search repository (app.query.HandoffRepository). Kind 2 (checklistId,
 * repository): the customer's checklist documents with that checklist id. Kind 3 (repository,
 * projection): every activity the projection's filters select, in the activity page's order
 * (ActivityPageQuery without the page limit).
 */
class AssigneeUpdateAction(private val kind: Int, private val first: Any?, private val second: Any?) :
    Function<Database, List<Result>> {

    override fun apply(database: Database): List<Result> {
        val parameters = Parameters()
        val sql = StringBuilder()
        if (kind == 2) {
            val repository = second as HandoffRepository
            // The database name is backtick-quoted so that a name with spaces or dashes still
            // parses. The checklist_db alias is what the WHERE clause refers to.
            sql.append("SELECT * FROM `" + database.name + "` AS checklist_db ")
            sql.append("WHERE checklist_db.type = \$type AND checklist_db.customer_id = \$customer_id AND checklist_db.checklist_id = \$checklist_id")
            parameters.setString("type", "checklist")
            parameters.setString("customer_id", repository.handoffPref.getCurrencyCode())
            parameters.setString("checklist_id", first as String)
        } else {
            val repository = first as HandoffRepository
            val projection = second as SearchProjection
            sql.append("SELECT * FROM `" + database.name + "` AS activity_db ")
            // appendActivityFilters writes the projection's filter clauses into sql, and ORDER BY
            // is appended after them, so this call has to come first.
            HandoffRepository.appendActivityFilters(repository, sql, projection)
            // Rows are sorted by unit label ascending, then by precedence with the highest first
            // within a unit. For example, unit A with precedence 5 comes before A with 2, which
            // comes before B with 9.
            sql.append("ORDER BY activity_db.unit_label ASC, activity_db.activity_precedence DESC")
            parameters.setString("type", "activity")
            // activityParameters supplies the values that match the placeholders
            // appendActivityFilters wrote, and this branch returns with that set.
            HandoffRepository.activityParameters(repository, projection).let { return run(database, sql, it) }
        }
        return run(database, sql, parameters)
    }

    private fun run(database: Database, sql: StringBuilder, parameters: Parameters): List<Result> {
        val query = database.createQuery(sql.toString())
        query.parameters = parameters
        // allResults reads every row into memory at once, with no page limit.
        return query.execute().allResults()
    }
}
