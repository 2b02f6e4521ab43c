/*
 * Rx consumer that casts each received value to Throwable and passes it to the view model's
 * logError; every action code takes this same path.
 */
package app.ticket.ui

import com.cytatec.handoff.project.screens.ticket.TicketHomeViewModel
import io.reactivex.rxjava3.functions.Consumer

class TicketErrorConsumer(
   private val viewModel: TicketHomeViewModel,
   private val action: Int,
) : Consumer<Any?> {
   override fun accept(t: Any?) {
      when (action) {
         0 -> {
            viewModel.logError(t as Throwable)
         }
         else -> viewModel.logError(t as Throwable)
      }
   }
}
