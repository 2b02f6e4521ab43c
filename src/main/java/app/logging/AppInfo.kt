package app.logging

import app.query.HandoffRepository
import com.couchbase.lite.Database
import com.couchbase.lite.MutableArray
import com.couchbase.lite.Parameters
import com.couchbase.lite.Result
import io.reactivex.rxjava3.functions.Function

/**
 * The activities of a unit (HandoffRepository.updateTicketField), only those of the given activity
 * types when ids is not null (the activity selection passes its types' ids); each row holds its activity under activity_db.
 */
class AppInfo(private val repository: HandoffRepository, private val unitId: String, private val ids: List<String>?) :
    Function<Database, List<Result>> {

    override fun apply(database: Database): List<Result> {
        val sql = StringBuilder("SELECT * FROM `" + database.name + "` AS activity_db ")
        sql.append("WHERE activity_db.type = \$type AND activity_db.property_id = \$property_id AND activity_db.unit_id = \$unit_id ")
        if (ids != null) sql.append("AND ARRAY_CONTAINS(\$ids, activity_db.activity_type_id) ")
        sql.append("ORDER BY activity_db.activity_precedence DESC")
        val query = database.createQuery(sql.toString())
        val parameters = Parameters()
        parameters.setString("type", "activity")
        parameters.setString("property_id", repository.handoffPref.getUserEmail())
        parameters.setString("unit_id", unitId)
        if (ids != null) parameters.setArray("ids", MutableArray().apply { ids.forEach { addString(it) } })
        query.parameters = parameters
        return query.execute().allResults()
    }
}
