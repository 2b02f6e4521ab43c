/*
 * Flattens all unit types from a project's properties through BlockUnitTypesMapper(1), keeping the
 * first type for each unitTypeId in encounter order. A null property list gives an empty list.
 */
package createunit

import io.reactivex.rxjava3.functions.Function
import app.jallalio.ui.BlockUnitTypesMapper
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.UnitType

object UniqueUnitTypeMapper : Function<Project, List<UnitType>> {
    override fun apply(project: Project): List<UnitType> {
        @Suppress("UNCHECKED_CAST")
        val units = project.propertyList?.asSequence()?.map(BlockUnitTypesMapper(1))
            ?.map { it as List<List<UnitType>> }?.flatten()?.flatten()?.toList().orEmpty()
        val uniqueIdentifiers = hashSetOf<String?>()
        // HashSet.add returns false for an id already seen, so a second "t1" is dropped; a null id
        // also counts once.
        return units.filterTo(mutableListOf()) { uniqueIdentifiers.add(it.unitTypeId) }.toList()
    }
}
