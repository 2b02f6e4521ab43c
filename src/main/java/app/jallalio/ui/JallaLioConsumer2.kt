package app.jallalio.ui

import app.jallalio.functions.ResultConsumer
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel

/**
 * The snags of the activity's snag filter, loaded (loadSnagFilters, kind 0): they become allSnags,
 * the filter options and counts are rebuilt from them and the filtered, sorted list is shown.
 */
class JallaLioConsumer2(
    private val viewModel: ProjectJallaLioViewModel,
    private val kind: Int
) : ResultConsumer {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        viewModel.allSnags = ArrayList(value as List<Snag>)
        viewModel.buildFilters(viewModel.allSnags)
        viewModel.updateCounts()
        viewModel.snags.value =
            viewModel.sortSnags(viewModel.sortingType, viewModel.filterSnags(viewModel.allSnags))
    }
}
