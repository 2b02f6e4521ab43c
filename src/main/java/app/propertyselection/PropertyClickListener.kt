/*
 * Receives a tapped property along with the project that owns it.
 */
package app.propertyselection

import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.Property

interface PropertyClickListener {

    fun onPropertyClick(project: Project, property: Property)
}
