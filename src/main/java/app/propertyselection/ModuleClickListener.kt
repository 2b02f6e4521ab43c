/*
 * Receives a tapped module along with the project that owns it.
 */
package app.propertyselection

import com.cytatec.handoff.models.cb.Module
import com.cytatec.handoff.models.cb.Project

interface ModuleClickListener {

    fun onModuleClick(project: Project, module: Module)
}
