/*
 * Rx consumer chosen by action code: 0 posts the received Ticket to selectedTicketLiveData; any
 * other code reads it as a Project and, for each module both selected and synced, sets query to
 * the project title and lastQuery to the module name and saves them as MATERIAL toolbar info, so
 * with several matches the last module's values remain.
 */
package app.ticket.ui

import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.project.screens.ticket.TicketHomeViewModel
import io.reactivex.rxjava3.functions.Consumer

class TicketHomeConsumer(
   private val viewModel: TicketHomeViewModel,
   private val action: Int,
) : Consumer<Any?> {
   override fun accept(t: Any?) {
      when (action) {
         0 -> {
            viewModel.selectedTicketLiveData.postValue(t as Ticket)
         }
         else -> {
            (t as Project).moduleList?.forEach {
               if (it.isSelected && it.isSynced) {
                  viewModel.apply {
                     query = t.title.toString()
                     lastQuery = it.moduleName
                     projectRepository.saveToolbarInfo(ToolbarInfo(query, lastQuery!!, ScreenType.MATERIAL))
                  }
               }
            }
         }
      }
   }
}
