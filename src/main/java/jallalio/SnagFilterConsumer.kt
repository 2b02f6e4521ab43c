package jallalio

import app.jallalio.functions.ResultConsumer
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel

/**
 * Failure of loading the snags of an activity's snag filter (loadSnagFilters, kind 0): logged,
 * and its message shown.
 */
class SnagFilterConsumer(
    private val viewModel: ProjectJallaLioViewModel,
    private val activity: CouchbaseActivity,
    private val kind: Int
) : ResultConsumer {

    override fun accept(value: Any?) {
        val error = value as Throwable
        viewModel.logError(error)
        viewModel.errorMessage.postValue(error.message)
    }
}
