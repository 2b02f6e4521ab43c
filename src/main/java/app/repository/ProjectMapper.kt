package app.repository

import app.rx.ResponseUtils
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.Property
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.functions.Function

/**
 * Kind 0 (the stored-projects path of app.handlers.ProjectDataHelper kind 13): turns the stored
 * properties into their projects. The properties are grouped by projectId; each group's project is
 * read from its cached copy (a project without one is left out) and gets the group as its
 * property list, and is selected when one of them is; each property takes the project's title as
 * its projectName.
 */
class ProjectMapper(val repository: ProjectRepositoryImpl, val kind: Int) : Function<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        val properties = t as List<*>
        val result = mutableListOf<Project>()
        properties.filterIsInstance<Property>().groupBy { it.projectId }.forEach { (projectId, group) ->
            val data = repository.database.buildQuery(repository.buildCacheKey(projectId, EntityType.PROJECT))
            val project = ResponseUtils.createGson().fromJson<Project>(data, object : TypeToken<Project>() {}.type) as Project?
            if (project != null) {
                project.propertyList = group
                group.forEach { it.projectName = project.title.toString() }
                if (group.any { it.isSelected }) project.isSelected = true
                result.add(project)
            }
        }
        return result
    }
}
