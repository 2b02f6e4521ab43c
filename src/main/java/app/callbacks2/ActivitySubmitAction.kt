/*
 * Submits the unit through the fragment's view model when invoked. Kind 0 sends the HANDOVER
 * submit kind value, and any other kind sends an empty string.
 */
package app.callbacks2

import com.cytatec.handoff.models.cb.ActivitySubmitKind

class ActivitySubmitAction(
    private val owner: ActivityDetailsFragment,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val b = owner
                b.viewModel.submitUnit(ActivitySubmitKind.HANDOVER.value)
            }
            else -> {
                val b = owner
                b.viewModel.submitUnit("")
            }
        }
        return Unit
    }
}
