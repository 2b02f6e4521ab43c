/*
 * Consumes agenda load results for ProjectAgendaViewModel. The non-zero branch receives a towers
 * and filter-map pair, and on the first pair after sort setup it may request image paths. That
 * request reports to branch 0 here on success or to branch 0 of AgendaErrorConsumer on failure,
 * and both clear isRefreshing.
 */
package app.agenda.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.rx.RxBindings
import io.reactivex.rxjava3.functions.Consumer
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import kotlinx.coroutines.launch

class AgendaLoadConsumer(
    private val viewModel: ProjectAgendaViewModel,
    private val branch: Int
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (branch) {
            0 -> {
                val list = value as List<String>
                viewModel.isRefreshing = false
                // Downloads run in viewModelScope on the I/O dispatcher, so they are cancelled
                // with the view model. Failures are printed, not rethrown.
                viewModel.viewModelScope.launch(viewModel.coroutineDispatcherProvider.ioDispatcher) {
                    try {
                        viewModel.awsUtils.downloadImages(list)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // launch returns at once, so this event is logged before the downloads finish.
                viewModel.logScreen("LOAD_IMAGES_TIME_DELTA")
            }
            else -> {
                val pair = value as Pair<*, *>
                (viewModel.towersLiveData as MutableLiveData<Any?>).value = pair.first
                // sortInitialized is reset right after use, so the filter map is taken from one
                // pair per setup. Later pairs only update the towers.
                if (viewModel.sortInitialized) {
                    viewModel.filterMap = pair.second as MutableMap<FilterKey, List<FilterValue>>
                    viewModel.sortInitialized = false
                    // isRefreshing is set before subscribing, so a pair arriving mid-load does not
                    // start a second image-path request.
                    if (viewModel.assignedToMe && !viewModel.isRefreshing) {
                        viewModel.isRefreshing = true
                        val imagePaths = viewModel.projectRepository
                            .getImagePaths()
                            .subscribeOn(viewModel.rxSchedulerProvider.io)
                            .observeOn(viewModel.rxSchedulerProvider.mainThread)
                        RxBindings.bindSingle(
                            SingleDoOnError(SingleDoOnSuccess(imagePaths, AgendaLoadConsumer(viewModel, 0)), AgendaErrorConsumer(viewModel, 0)),
                            viewModel.rxBinder
                        )
                    }
                }
                // Logged for every pair, whether or not a load was started.
                viewModel.analytics.logTimeDelta(viewModel.screenName, "LOAD_TAB_DATA_SEARCH_TIME_DELTA")
            }
        }
    }
}
