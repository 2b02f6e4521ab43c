/*
 * Receives one side of an Rx result for the activity details view model, with kind choosing the
 * branch.
 */
package app.callbacks2

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

class ActivityResultHandler(
    private val viewModel: ProjectActivityDetailsViewModel,
    private val kind: Int,
) : Consumer<Any?> {

    override fun accept(res: Any?) {
        when (kind) {
            // Kind 0 expects a Throwable, passes it to handleError and shows its message through
            // errorMessage.
            0 -> {
                val error = res as Throwable
                viewModel.handleError(error)
                viewModel.errorMessage.value = error.message
            }
            else -> {
                val activity = res as CouchbaseActivity
                viewModel.activity = activity
                ProjectActivityDetailsViewModel.bindFormDetails(viewModel, activity.formData)
            }
        }
    }
}
