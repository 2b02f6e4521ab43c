/*
 * Searches unit documents for the current property_id and returns every match, sorted by unit
 * type, block name and title. apply adds each optional clause only when its input is present, then
 * binds that placeholder under the same test, so both halves must change together. Rows whose
 * unit_type is "floor" or "block" are always excluded.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.Database
import com.couchbase.lite.MutableArray
import com.couchbase.lite.Parameters
import com.couchbase.lite.Result
import com.cytatec.handoff.models.cb.SearchProjection

class UnitSearchQuery(
    private val projection: SearchProjection,
    private val blockFilters: List<String>,
    private val unitTypeFilters: List<String>,
    private val repository: HandoffRepository
) :
    Function<Database, List<Result>> {

    override fun apply(database: Database): List<Result> {
        val sqlBuilder = StringBuilder()
        sqlBuilder.append("SELECT * ")
        sqlBuilder.append("FROM `" + database.name + "` as unit_db ")
        sqlBuilder.append("WHERE unit_db.type = \$type AND unit_db.property_id = \$property_id AND NOT ARRAY_CONTAINS(\$unitTypes, unit_db.unit_type) ")
        if (projection.query != null) {
            // This is a substring match over unit type, block name and title joined by
            // underscores, and the bound query is lowercased as well. For example, "tower" matches
            // block_name "Tower B".
            sqlBuilder.append("AND CONTAINS(LOWER(unit_db.unit_type || \"_\" || unit_db.block_name || \"_\" || unit_db.title ), \$query) ")
        }
        if (!projection.floorFilter.isEmpty()) {
            sqlBuilder.append("AND ARRAY_CONTAINS(\$floorFilter, unit_db.floor) ")
        }
        // The projection's blockFilter takes precedence, and the constructor's blockFilters apply
        // only when it is empty. For example, projection ["A"] with blockFilters ["B","C"] matches
        // only block A. If both are empty, no block clause is added.
        if (!projection.blockFilter.isEmpty()) {
            sqlBuilder.append("AND ARRAY_CONTAINS(\$blockFilter, unit_db.block_name) ")
        } else if (!blockFilters.isEmpty()) {
            sqlBuilder.append("AND ARRAY_CONTAINS(\$blockFilter, unit_db.block_name) ")
        }
        // This filter is independent of the exclusion list above, so a type listed in both, such
        // as "floor", can never match.
        if (!unitTypeFilters.isEmpty()) {
            sqlBuilder.append("AND ARRAY_CONTAINS(\$unitTypeFilter, unit_db.unit_type) ")
        }
        // There is no LIMIT, so every match comes back in one list.
        sqlBuilder.append("ORDER BY unit_db.unit_type ASC, unit_db.block_name ASC, unit_db.title ASC")
        val query = database.createQuery(sqlBuilder.toString())
        val parameters = Parameters()
        parameters.setString("type", "UNIT".lowercase())
        parameters.setString("property_id", repository.handoffPref.getUserEmail())
        val immutableUnitTypes = MutableArray()
        immutableUnitTypes.addString("floor")
        immutableUnitTypes.addString("block")
        parameters.setArray("unitTypes", immutableUnitTypes)
        if (projection.query != null) {
            parameters.setString("query", projection.query!!.lowercase())
        }
        if (!projection.floorFilter.isEmpty()) {
            val immutableFloor = MutableArray()
            for (str in projection.floorFilter) {
                immutableFloor.addString(str)
            }
            parameters.setArray("floorFilter", immutableFloor)
        }
        // This binding must follow the same if/else as the block clause above, so that
        // $blockFilter is bound from the same list the clause was written for.
        if (!projection.blockFilter.isEmpty()) {
            val immutableBlocks = MutableArray()
            for (str in projection.blockFilter) {
                immutableBlocks.addString(str)
            }
            parameters.setArray("blockFilter", immutableBlocks)
        } else if (!blockFilters.isEmpty()) {
            val immutableBlocks = MutableArray()
            for (str in blockFilters) {
                immutableBlocks.addString(str)
            }
            parameters.setArray("blockFilter", immutableBlocks)
        }
        if (!unitTypeFilters.isEmpty()) {
            val immutableUnitTypeFilter = MutableArray()
            for (str in unitTypeFilters) {
                immutableUnitTypeFilter.addString(str)
            }
            parameters.setArray("unitTypeFilter", immutableUnitTypeFilter)
        }
        query.setParameters(parameters)
        return query.execute().allResults()
    }

}
