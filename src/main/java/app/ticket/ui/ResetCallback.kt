/*
 * Completes the openSync Flutter call. When the sync dialog invokes this callback, it sets the
 * repository's sync state to 0 and sends true to Flutter.
 */
package app.ticket.ui

import io.flutter.plugin.common.MethodChannel

class ResetCallback(
    private val owner: TicketFlutterFragment,
    private val result: MethodChannel.Result
) : () -> Unit {

    override fun invoke() {

                        owner.ticketViewModel.projectRepository.setSyncState(
                            0
                        )
                        result.success(true)

                    }
}
