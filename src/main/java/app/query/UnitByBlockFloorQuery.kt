/*
 * Lists the unit documents on one floor of one block and leaves out rows whose unit_type is
 * "floor" or "block". Results are sorted by unit type, block name and title. apply builds the
 * query text and binds its values in one pass, and returns every match with no paging.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.Database
import com.couchbase.lite.MutableArray
import com.couchbase.lite.Parameters
import com.couchbase.lite.Result

class UnitByBlockFloorQuery(
    private val repository: HandoffRepository,
    private val blockId: String,
    private val floor: String
) :
    Function<Database, List<Result>> {

    /**
     * This is fixed at false, so apply scopes rows by project_id bound from getAccountName().
     */
    private val byProperty: Boolean = false


    override fun apply(database: Database): List<Result> {
        val sqlBuilder = StringBuilder()
        sqlBuilder.append("SELECT * ")
        sqlBuilder.append("FROM `" + database.name + "` as unit_db ")
        sqlBuilder.append("WHERE unit_db.type = \$type AND unit_db.block_id = \$block_id AND unit_db.floor = \$floor ")
        if (byProperty) {
            sqlBuilder.append("AND unit_db.property_id = \$property_id ")
        } else {
            sqlBuilder.append("AND unit_db.project_id = \$project_id ")
        }
        // The bound list holds "floor" and "block", so documents with those unit types never
        // appear.
        sqlBuilder.append("AND NOT ARRAY_CONTAINS(\$unitTypes, unit_db.unit_type) ")
        sqlBuilder.append("ORDER BY unit_db.unit_type ASC, unit_db.block_name ASC, unit_db.title ASC")
        val query = database.createQuery(sqlBuilder.toString())
        val parameters = Parameters()
        parameters.setString("type", "UNIT".lowercase())
        val immutableUnitTypes = MutableArray()
        immutableUnitTypes.addString("floor")
        immutableUnitTypes.addString("block")
        parameters.setArray("unitTypes", immutableUnitTypes)
        parameters.setString("block_id", blockId)
        parameters.setString("floor", floor)
        if (byProperty) {
            parameters.setString("property_id", repository.handoffPref.getUserEmail())
        } else {
            parameters.setString("project_id", repository.handoffPref.getAccountName())
        }
        query.setParameters(parameters)
        return query.execute().allResults()
    }

}
