/*
 * Acts as an Rx function and a stack-trace trimmer, with kind, payload and target fixed by
 * whichever constructor runs. In apply, kind 1 replaces a CouchbaseActivity's open activities with
 * the payload strings and saves it. Any other kind queries Couchbase Lite for units of the current
 * property in the payload group. trim reads payload as an array of trimmers and target as the
 * fallback.
 */
package app.logging

import app.di2.AppComponent
import app.di2.ComponentProvider
import app.di2.ViewModelComponent
import io.reactivex.rxjava3.functions.Function
import app.query.HandoffRepository
import app.stacktrace.FallbackStackTraceTrimmer
import app.stacktrace.StackTraceTrimmer
import com.couchbase.lite.Database
import com.couchbase.lite.MutableArray
import com.couchbase.lite.Parameters
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import java.io.Serializable

class TaskFunction : Function<Any?, Any>, StackTraceTrimmer {

    override public fun apply(value: Any?): Any {
        when (kind) {
            1 -> {
                // The list is cleared and refilled in place, so the same activity object is
                // mutated before being saved.
                var activity = value as CouchbaseActivity
                activity.openActivities.clear()
                for (item in payload as List<String>) {
                    activity.openActivities.add(item)
                }
                return (target as ProjectTowerViewModel).projectRepository.saveActivityDoc(
                    activity
                )
            }

            else -> {
                val db = value as Database
                // Returns units whose unit_type is neither floor nor block, sorted by unit type,
                // block name and title. Values are bound as named parameters; only the database
                // name is spliced into the text.
                val q = db.createQuery(
                    "SELECT * " +
                            "FROM `${db.name}` as unit_db " +
                            "WHERE unit_db.type = \$type" +
                            " AND unit_db.property_id = \$property_id" +
                            " AND NOT ARRAY_CONTAINS(\$unitTypes, unit_db.unit_type)" +
                            " AND unit_db.group_id == \$groupId" +
                            " ORDER BY unit_db.unit_type ASC, unit_db.block_name ASC, unit_db.title ASC"
                )
                val param = Parameters()
                param.setString("type", "UNIT".lowercase())
                param.setString("property_id", (target as HandoffRepository).handoffPref.getPropertyId())
                param.setArray("unitTypes", MutableArray().apply {
                    addString("floor")
                    addString("block")
                })
                param.setString("groupId", payload as String)
                q.parameters = param
                // allResults loads every matching row into one list at once.
                return q.execute().allResults()
            }

        }
    }

    /**
     * Arrays of up to 1024 frames return unchanged. Larger ones go through the filters in order,
     * each given the original array rather than the previous output, until a result is at most
     * 1024. If none gets there, the fallback trims the last filter's output, or the original when
     * there are no filters.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        var filteredStes: Array<StackTraceElement> = elements
        if (elements.size > 1024) {
            for (filter in payload as Array<*>) {
                val trimmer = filter as StackTraceTrimmer
                if (filteredStes.size <= 1024) break
                filteredStes = trimmer.trim(elements)
            }

            if (filteredStes.size > 1024) {
                filteredStes = (target as FallbackStackTraceTrimmer).trim(filteredStes)
            }
        }
        return filteredStes
    }

    val kind: Int
    val payload: Any
    val target: Any

    constructor(payload: Serializable, target: Any, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    constructor(filters: Array<StackTraceTrimmer>) {
        kind = 3
        payload = filters
        target = FallbackStackTraceTrimmer()
    }

    constructor(appComponent: AppComponent, viewModelComponent: ViewModelComponent, componentProvider: ComponentProvider) {
        kind = 4
        payload = appComponent
        target = componentProvider
    }

    constructor(repository: HandoffRepository, groupId: String) {
        kind = 2
        target = repository
        payload = groupId
    }

}
