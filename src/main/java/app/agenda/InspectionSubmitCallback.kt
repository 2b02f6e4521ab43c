/*
 * Takes the stage picked in the inspection dialog and submits it through the tower view model's
 * inspection flow, together with the bound activity, the optional form data and whether the
 * project is paused. The second and third arguments are ignored.
 */
package app.agenda

import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel

class InspectionSubmitCallback(owner: AgendaTowerFragment, activity: AgendaActivity?) :
    (Any?, Any?, Any?, Any?) -> Any {
    private val owner = owner
    private val activity: AgendaActivity? = activity

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val stage = p1 as InspectionDetails
        val data = p4 as HashMap<String, Any>?

        val viewModel = owner.towerViewModel
        val activity = activity!!
        val isPausedProject = owner.agendaViewModel.isPaused

        viewModel.submitInspectionFlow(
            stage,
            activity,
            data,
            isPausedProject,
        )
        return Unit
    }
}
