package app.project.sync

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.handlers.BaseActivity
import app.handoff.callbacks.DispatchingCallback
import app.media.ResourceProvider
import app.support.snackBar
import app.ui.binding.QuadTextBinding
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.project.screens.ProjectViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects fields such as resourceProvider after construction, so the fragment keeps a
 * no-argument constructor.
 */
@AndroidEntryPoint
class ProjectSyncFragment
constructor()
   : HiltViewBindingFragmentAlt<QuadTextBinding>() {
  @Inject lateinit var resourceProvider: ResourceProvider

  // Scoped to the activity, so this ViewModel is shared with the activity's other fragments rather
  // than created for this one.
  val viewModel by activityViewModels<ProjectViewModel>()

  var transformationOnly = false

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): QuadTextBinding =
    QuadTextBinding.inflate(inflater, container, false)

  override fun refreshState() {
    viewModel.projectRepository.updateToolbar(ToolbarInfo("", "", ScreenType.SYNC))
  }

  override fun setupViews() {
    viewModel.isRequestPending = false
    // Reset before the observer below is attached, so its first callback sees false and does not
    // hide the loading indicator at once.
    viewModel.isEmptyList.value = false
    viewModel.logScreenEvent(
       "LOAD_PROPERTY_SYNC"
    )
    // The sync state is recorded first (as the sync screen's toolbar also does, later): the picked
    // property or module is among the synced ones when the channels to pull are read.
    viewModel.recordSyncState()
    viewModel.syncPendingData()

    viewModel.replicationStatus.observe(viewLifecycleOwner) {
      // A request counts as pending until the last uploaded file reports success; a null file also
      // counts as pending.
      viewModel.isRequestPending = it?.second?.not() ?: true
    }

    // With no arguments neither branch runs, so neither initialize nor the analytics event fires.
    arguments?.run {
      if (getBoolean("FOR_TRANSFORMATION_ONLY")) {
        transformationOnly = true

        binding.run {
          textTwo.text = "Preparing..."
          textView.text = "Preparing Data ...."
          textThree.isVisible = false
          textOne.isVisible = false
        }
        viewModel.initialize()
      } else {
        viewModel.analytics.logEvent(viewModel.getScreenName(), "LOAD_PROPERTY_SYNC")
      }
    }

    // Observers use viewLifecycleOwner so they detach when the view is destroyed and reattach when
    // it is recreated.
    viewModel.isEmptyList.observe(viewLifecycleOwner) {
      if (it) {
        (activity as? BaseActivity<*>)?.hideLoading()
        // The pull is done: a picked project loads (the end step), then the project list opens.
        if (viewModel.isPicked) app.agenda.callbacks.DeferredAction(this, 4)()
        viewModel.isSynced.value = true
      }
    }
    viewModel.pendingItems.observe(viewLifecycleOwner){
      (activity as? BaseActivity<*>)?.showLoading()
      // Pending units are transformed: their channels saved, then the project loads.
      DispatchingCallback(this, 14)(it)
    }
    viewModel.searchQuery.observe(viewLifecycleOwner){
      if (it.isNotEmpty()){
        binding.root.snackBar("Searching $it...", binding.root)
      }
    }
  }
}
