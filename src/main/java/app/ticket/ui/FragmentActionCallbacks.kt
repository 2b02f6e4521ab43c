/*
 * Runs a fragment action by kind: 0 clears the project view model's refreshPending flag and then
 * refreshes it; any other kind loads the module document.
 */
package app.ticket.ui

internal class FragmentActionCallbacks(
    private val kind: Int,
    private val owner: TicketHomeFragment
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                owner.getProjectViewModel().refreshPending = false
                owner.getProjectViewModel().refresh()
            }

            else -> {
                owner.getTicketHomeViewModel().loadModuleDocument()
            }
        }
    }
}
