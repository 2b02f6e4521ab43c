/*
 * Reads one customer's property documents from the Couchbase Lite database it is given and returns
 * every matching row at once, sorted by property name. The database name is spliced into the FROM
 * clause, while the document type and customer id are bound as named parameters.
 */
package app.logging

import app.query.HandoffRepository
import com.couchbase.lite.Database
import com.couchbase.lite.Parameters
import com.couchbase.lite.Result
import io.reactivex.rxjava3.functions.Function

/**
 * The customer's property documents (HandoffRepository.getCustomers, kind 3), by name; each row
 * holds its property under property_db.
 */
class LoggingTaskAdapter(private val repository: HandoffRepository, private val kind: Int) :
    Function<Database, List<Result>> {

    override fun apply(database: Database): List<Result> {
        // The database name is backtick-quoted because it is concatenated into the query text;
        // named parameters can stand for values only, not for the data source.
        val query = database.createQuery(
            "SELECT * FROM `" + database.name + "` AS property_db WHERE property_db.type = \$type " +
                "AND property_db.customer_id = \$customer_id ORDER BY property_db.property_name ASC"
        )
        val parameters = Parameters()
        parameters.setString("type", "property")
        parameters.setString("customer_id", repository.handoffPref.getCurrencyCode())
        query.parameters = parameters
        // allResults loads every row into memory; if nothing matches, the list is empty.
        return query.execute().allResults()
    }
}
