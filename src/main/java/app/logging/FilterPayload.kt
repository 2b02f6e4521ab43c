package app.logging

import app.query.HandoffRepository
import com.couchbase.lite.Database
import com.couchbase.lite.MutableArray
import com.couchbase.lite.Parameters
import com.couchbase.lite.Result
import io.reactivex.rxjava3.functions.Function

/**
 * The block names and floors of the property's units (HandoffRepository.searchChecklists), as one
 * row {blockNames, floors} for FilterMapper; limited to the given unit types and blocks when those
 * lists are not empty. Blocks and floors themselves (unit types "block" and "floor") are left out.
 */
class FilterPayload : Function<Database, List<Result>> {
    var unitTypeFilter: List<String> = emptyList()
    var blockFilter: List<String> = emptyList()
    lateinit var repository: HandoffRepository

    override fun apply(database: Database): List<Result> {
        val sql = StringBuilder("SELECT ARRAY_AGG(unit_db.block_name) AS blockNames, ARRAY_AGG(unit_db.floor) AS floors ")
        sql.append("FROM `" + database.name + "` AS unit_db ")
        sql.append("WHERE unit_db.type = \$type AND unit_db.property_id = \$property_id AND NOT ARRAY_CONTAINS(\$unitTypes, unit_db.unit_type)")
        if (unitTypeFilter.isNotEmpty()) sql.append(" AND ARRAY_CONTAINS(\$unitTypeFilter, unit_db.unit_type)")
        if (blockFilter.isNotEmpty()) sql.append(" AND ARRAY_CONTAINS(\$blockFilter, unit_db.block_name)")
        val query = database.createQuery(sql.toString())
        val parameters = Parameters()
        parameters.setString("type", "unit")
        parameters.setString("property_id", repository.handoffPref.getUserEmail())
        parameters.setArray("unitTypes", MutableArray().apply { addString("floor"); addString("block") })
        if (unitTypeFilter.isNotEmpty()) parameters.setArray("unitTypeFilter", MutableArray().apply { unitTypeFilter.forEach { addString(it) } })
        if (blockFilter.isNotEmpty()) parameters.setArray("blockFilter", MutableArray().apply { blockFilter.forEach { addString(it) } })
        query.parameters = parameters
        return query.execute().allResults()
    }
}
