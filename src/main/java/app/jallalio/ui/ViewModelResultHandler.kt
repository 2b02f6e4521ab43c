/*
 * Each action casts the view model to one screen's type and applies the emitted value. Actions 0,
 * 1, 3 and 4 treat the value as an error, 2 ignores it and only signals loading, 5 stores a ticket
 * list, and any other action fills a ticket's detail fields. Detail fields go out as pairs or
 * triples of value, editable flag and, for some, the matching core field. For ad hoc tickets every
 * field is editable; otherwise only the fields named in editableFields are.
 */
package app.jallalio.ui

import app.base.BaseViewModel
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.models.ticket.getPriorityValue
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import com.cytatec.handoff.project.screens.form.FormViewModel
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel
import com.cytatec.handoff.project.screens.snagaction.SnagActionViewModel
import com.cytatec.handoff.project.screens.ticket.TicketHomeViewModel
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * This class is used to handle errors and results for several view models, selected by [action].
 */
class ViewModelResultHandler(
    private val viewModel: BaseViewModel,
    private val action: Int,
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (action) {
            0 -> {
                viewModel as ProjectJallaLioViewModel
                // The error is handled before its message is posted.
                viewModel.handleError((t as Throwable))
                viewModel.errorMessage.postValue(t.message)
            }

            1 -> {
                viewModel as ProjectTowerViewModel
                viewModel.handleError((t as Throwable))
            }

            2 -> {
                viewModel as FormViewModel
                // The emitted value is not read here.
                viewModel.loading.setValue(Unit)
            }

            3 -> {
                viewModel as UnitSelectionViewModel
                viewModel.loading.setValue(false)
                // Loading is cleared before the error is logged and its message is shown.
                viewModel.logError((t as Throwable))
                viewModel.errorMessage.setValue(t.message)
            }

            4 -> {
                viewModel as SnagActionViewModel
                viewModel.handleError((t as Throwable))
            }

            5 -> {
                viewModel as TicketHomeViewModel
                // The cast list itself is stored, and hasTickets reports whether it has any entry.
                viewModel.tickets = t as MutableList<Ticket>
                viewModel.hasTickets.postValue(t.isNotEmpty())
            }

            else -> {
                viewModel as TicketDetailsViewModel
                viewModel.ticket = t as Ticket
                // Comment history is merged with comments only when history exists; otherwise
                // nothing is posted.
                if (t.history.isNotEmpty())
                    viewModel.commentHistoryLive.postValue(viewModel.mergeHistory(t.history, t.comments))

                // Only this path also posts moduleTitle through resultLive.
                val canEditAll = viewModel.isAdhoc()
                val dateUtils = viewModel.dateAndTimeUtils
                if (canEditAll) {
                    viewModel.fieldBooleanLive.postValue(Pair(viewModel.ticket?.status ?: "", true))
                    // When parseDate returns a pair whose first value is "NA", the result is "NA".
                    // Otherwise the second value is read as a Long and formatted. An empty due
                    // date is still passed to parseDate.
                    val dueDate = dateUtils.parseDate(viewModel.ticket?.dueDate ?: "")
                        .takeUnless { it.first == "NA" }
                        ?.let { dateUtils.formatDate((it.second as Number).toLong()) } ?: "NA"
                    viewModel.fieldValueLive.postValue(
                        Triple(dueDate, true, viewModel.findCoreField("dueDate"))
                    )
                    val description = viewModel.ticket?.description ?: ""
                    viewModel.fieldStatusLive.postValue(
                        Triple(description, true, viewModel.findCoreField("description"))
                    )
                    viewModel.fieldValidationLive.postValue(Pair(viewModel.ticket?.title ?: "", true))
                    // A missing module document gives an empty priority.
                    val priority =
                        viewModel.moduleDocument?.getPriorityValue(viewModel.ticket?.priority ?: "") ?: ""
                    viewModel.fieldFlagLive.postValue(
                        Triple(priority, true, viewModel.findCoreField("priority"))
                    )
                    viewModel.listResultLive.postValue(Pair(viewModel.ticket?.assignee ?: ArrayList(), true))
                    viewModel.resultLive.postValue(Pair(viewModel.ticket?.moduleTitle ?: "", true))
                } else {
                    // Only the fields listed as editable can be changed
                    val editableFields = viewModel.editableFields
                    // Status is editable only when editableFields names processStatus.
                    viewModel.fieldBooleanLive.postValue(Pair(t.status, editableFields.contains("processStatus")))
                    val dueDate = dateUtils.parseDate(viewModel.ticket?.dueDate ?: "")
                        .takeUnless { it.first == "NA" }
                        ?.let { dateUtils.formatDate((it.second as Number).toLong()) } ?: "NA"
                    viewModel.fieldValueLive.postValue(
                        Triple(dueDate, editableFields.contains("dueDate"), viewModel.findCoreField("dueDate"))
                    )
                    viewModel.fieldStatusLive.postValue(
                        Triple(
                            t.description,
                            editableFields.contains("description"),
                            viewModel.findCoreField("description")
                        )
                    )
                    // Title, description and status come straight from t here, while the ad hoc
                    // path reads them through viewModel.ticket with defaults.
                    viewModel.fieldValidationLive.postValue(Pair(t.title, editableFields.contains("title")))
                    val priority = viewModel.moduleDocument?.getPriorityValue(t.priority) ?: ""
                    viewModel.fieldFlagLive.postValue(
                        Triple(priority, editableFields.contains("priority"), viewModel.findCoreField("priority"))
                    )
                    // An assignee list is sent but no moduleTitle.
                    viewModel.listResultLive.postValue(Pair(t.assignee, editableFields.contains("assignee")))
                }
            }
        }
    }
}
