/*
 * Holds two separate operations that read the constructor values as different types. apply needs
 * payload to be a String unit type and data to be a HandoffRepository. updateBounds needs both to
 * be DoubleArrays, a 4x4 matrix and a bounds array. Each instance can therefore serve only the
 * method its arguments fit, and the other method throws ClassCastException.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.Database
import com.couchbase.lite.Parameters
import java.io.Serializable

class UnitQuery(private val isPropertyScoped: Boolean, private val payload: Serializable, private val data: Any) :
    Function<Any, Any> {

    // Maps (x, y) through the 4x4 matrix held in payload and widens the [minX, maxX, minY, maxY] bounds in data.
    fun updateBounds(x: Double, y: Double) {
        val transformMatrix = (payload as DoubleArray)
        // When isPropertyScoped is true, the perspective divide is skipped and w is 1. Otherwise w
        // is 1 / (m3·x + m7·y + m15), which becomes infinite or NaN if that sum is 0.
        val w: Double =
            if (isPropertyScoped) 1.0 else 1.0 / (transformMatrix[3] * x
                    + transformMatrix[7] * y
                    + transformMatrix[15]
                    )
        // m12 and m13 act as translation. For example, with m0 = 2, m5 = 2, m12 = 1, m13 = 0, m15
        // = 1 and the other terms 0, the point (3, 4) maps to wx = 7 and wy = 8.
        val wx: Double =
            (transformMatrix[0] * x + transformMatrix[4] * y + transformMatrix[12]) * w
        val wy: Double =
            (transformMatrix[1] * x + transformMatrix[5] * y + transformMatrix[13]) * w

        val bounds = (data as DoubleArray)
        // Bounds are changed in place so the caller's array sees the update. Because of the else,
        // a coordinate moves at most one end of its range per call.
        if (wx < bounds[0]) bounds[0] = wx else if (wx > bounds[1]) bounds[1] = wx
        if (wy < bounds[2]) bounds[2] = wy else if (wy > bounds[3]) bounds[3] = wy
    }


    override fun apply(o: Any): Any {
        val database = o as Database
        var query = StringBuilder("SELECT * ")
        query.append("FROM `${database.name}` as unit_db ")
        query.append("WHERE unit_db.type = \$type ")
        // Property scope filters on property_id bound to userEmail, and project scope filters on
        // project_id bound to accountName. The binding below follows the same flag.
        if (isPropertyScoped) query.append("AND unit_db.property_id = \$property_id ")
        else query.append("AND unit_db.project_id = \$project_id ")
        query.append("AND unit_db.unit_type = \$unitType")

        val unitQuery = database.createQuery(query.toString())
        val parameters = Parameters()
        parameters.setString("type", "UNIT".lowercase())
        parameters.setString("unitType", payload as String)
        (data as HandoffRepository).run {
            if (isPropertyScoped) parameters.setString("property_id", handoffPref.userEmail) else parameters.setString(
                "project_id", handoffPref.accountName
            )
        }
        unitQuery.parameters = parameters
        // Returns the raw allResults() list; nothing is cast here because the class works on Any.
        return unitQuery.execute().allResults()
    }
}
