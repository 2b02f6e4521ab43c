/*
 * Runs one of two view-model updates chosen by kind. Kind 0 takes a wrapped snag, formats its
 * raised date and, when closed, its closed date, stores it at every index whose id matches, then
 * rebuilds filters and counts and posts it as the selected snag. Any other kind posts a
 * one-assignee list to the ticket details view model.
 */
package app.jallalio.ui

import app.base.BaseViewModel
import app.checklist.ChecklistTask
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Owner and payload must be the types the kind expects, otherwise the casts in run throw
 * ClassCastException.
 */
class SnagUpdateTask(val owner: BaseViewModel, val payload: Serializable,
                     val kind: Int) : ChecklistTask {
    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = owner as ProjectJallaLioViewModel
                val snagTobeUpdated = payload as Ref.ObjectRef<Snag>
                val iterator = viewModel.allSnags.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // update the matching snag
                    if (item.id.equals(snagTobeUpdated.element.id)) {
                        // Status is compared ignoring case; for a closed snag, a null or empty
                        // closed date falls back to formatting syncUT.
                        val isClose = snagTobeUpdated.element.status.equals(SnagStatus.CLOSE.value, true)

                        if (isClose) {
                            if (snagTobeUpdated.element.dateClosed?.isNotEmpty() == true) {
                                snagTobeUpdated.element.dateClosed =
                                    viewModel.dateAndTimeUtils.formatDateField(snagTobeUpdated.element.dateClosed ?: "")
                            } else {
                                snagTobeUpdated.element.dateClosed =
                                    viewModel.dateAndTimeUtils.formatDateField(snagTobeUpdated.element.syncUT ?: "")
                            }
                        }

                        // The raised date is always formatted, falling back to syncCT when it is
                        // null or empty; a null syncCT is formatted as an empty string.
                        if (snagTobeUpdated.element.dateRaised?.isNotEmpty() == true) {
                            snagTobeUpdated.element.dateRaised =
                                viewModel.dateAndTimeUtils.formatDateField(snagTobeUpdated.element.dateRaised ?: "")
                        } else{
                            snagTobeUpdated.element.dateRaised=
                                viewModel.dateAndTimeUtils.formatDateField(snagTobeUpdated.element.syncCT ?: "")
                        }
                        // The index grows for every item, not just matches, so it always points at
                        // the element just returned by the iterator.
                        viewModel.allSnags.set(index, snagTobeUpdated.element)
                    }
                    index++
                }

                // Filters, counts and the selected snag are refreshed after the full scan, even
                // when no id matched.
                viewModel.buildFilters(viewModel.allSnags)
                viewModel.updateCounts()
                viewModel.selectedSnag.postValue(snagTobeUpdated.element)
            }

            else -> {
                val viewModel = owner as TicketDetailsViewModel
                val newAssignee = payload as String
                // The pair holds a one-element list with the new assignee, paired with true.
                val paired: Pair<java.util.ArrayList<String>, Boolean> = Pair(arrayOf(newAssignee).toCollection(java.util.ArrayList<String>()), true)
                viewModel.listResultLive.postValue(paired)
            }
        }
    }

}
