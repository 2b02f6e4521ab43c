/*
 * Runs one of two fragment actions chosen by kind: kind 0 publishes the checklist result and then
 * triggers a back press, while any other kind submits defaults with the skip action.
 */
package app.checklist

import androidx.activity.ComponentActivity
import com.cytatec.handoff.models.cb.ActivitySubmitKind

class BackOrSkipAction(private val fragmentRef: ChecklistDetailFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                with(fragmentRef) {
                    publishChecklistResult()
                    (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            else -> {
                fragmentRef.viewModel.submitDefaults(action = ActivitySubmitKind.SKIP.value)
            }
        }
    }
}
