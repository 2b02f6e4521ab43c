/*
 * Kind 0 asks the user to confirm submission and passes the remarks to a ScreenActionRunner that
 * runs on confirmation; any other kind navigates back.
 */
package taskui

import app.agenda.callbacks.ScreenActionRunner

class SubmitLambda(
    val fragment: TicketDetailsFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Remarks may be null and are passed on unchanged.
                val remarks = value as String?
                fragment.navigationProvider.showConfirmation(
                    "Are you sure you want to submit?",
                    null,
                    ScreenActionRunner(fragment, remarks, 2)::invoke
                )
            }
            else -> {
                fragment.requireActivity().onBackPressed()
            }
        }
    }
}
