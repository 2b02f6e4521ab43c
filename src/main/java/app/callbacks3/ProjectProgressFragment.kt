/*
 * Hosts the progress page of an activity's details screen. It reads the activity id and two source
 * flags from its arguments, loads the activity through a progress view model scoped to this
 * fragment, and fills a list of progress logs. Title and subtitle values are copied into the view
 * model shared with the parent fragment. The action button and progress updates go to helper
 * callbacks that receive this fragment.
 */
package app.callbacks3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import data.contracts.UserPreferences
import app.rx.bindWith
import app.rx.loading
import app.ui.binding.LoadingListBinding
import app.callbacks.ActionListener
import app.media.ImageStore
import app.handlers.TokenRefreshCallback
import app.callbacks.NavigationHelper
import app.handlers.ClickHandler
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import com.cytatec.handoff.project.screens.activity_details.progress.ProjectProgressViewModel
import app.handoff.callbacks.LambdaDispatcher
import javax.inject.Inject

class ProjectProgressFragment : ProgressPageFragment<LoadingListBinding>() {
    /**
     * The owner lambda ties this view model to this fragment, so it lives as long as the page
     * does.
     */
    val progressViewModel: ProjectProgressViewModel by viewModels({ this })

    /**
     * This view model is shared with the activity details screen, whose pager holds this page.
     */
    val activityViewModel: ProjectActivityDetailsViewModel by viewModels({
        requireParentFragment()
    })

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var fileUtils: ImageStore

    @Inject
    lateinit var navigationProvider: ActionListener

    @Inject
    lateinit var externalNavigationProvider: NavigationHelper
    /**
     * Assigned in setupViews. The progress observer reads it, so it must be set before the first
     * progress value is delivered.
     */
    lateinit var mAdapter: WorkProgressAdapter

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): LoadingListBinding {
        return LoadingListBinding.inflate(inflater, parent, false)
    }


    override fun setupViews() {
        progressViewModel.apply {
            // A missing argument does not fail; the id and both flags fall back to defaults.
            val activityId = arguments?.getString("ACTIVITY_ID") ?: ""
            val fromAgenda = arguments?.getBoolean("FROM_AGENDA") ?: false
            val fromChecklist = arguments?.getBoolean("FROM_CHECKLIST") ?: false

            this.fromAgenda = fromAgenda
            this.fromChecklist = fromChecklist

            // The fetch runs on the io scheduler, and loadChart is chained on its result on the ui
            // scheduler. The subscription is then bound to rxBinder.
            progressRepository.fetchActivity(activityId)
                .subscribeOn(rxSchedulerProvider.io())
                .observeOn(rxSchedulerProvider.ui())
                .flatMap { loadChart(it) }
                .loading(this)
                .bindWith(rxBinder)

            // This observer and the one for activityNameLiveData both write activityName, so
            // whichever emits last sets the shared title.
            titleLiveData.observe(viewLifecycleOwner) {
                activityViewModel.activityName.value = it
            }

            subtitleLiveData.observe(viewLifecycleOwner) {
                activityViewModel.subtitle.value = it
            }
            activityNameLiveData.observe(viewLifecycleOwner) { activityViewModel.activityName.value = it }
            // The progress bar and its text, and the rows: the activity's progress logs.
            progressLiveData.observe(viewLifecycleOwner) {
                LambdaDispatcher(this@ProjectProgressFragment, 1)(it)
                // With no track or history the list is emptied, and notifyDataSetChanged redraws
                // every row.
                mAdapter.logs = couchbaseActivity.progressTrack?.progressHistory?.logs ?: emptyList()
                mAdapter.notifyDataSetChanged()
            }

            // Tapping a photo logs the click and opens the image full screen.
            mAdapter = WorkProgressAdapter(fileUtils.imageDirectory, valueFormatter, TokenRefreshCallback(this@ProjectProgressFragment))


            with((binding as LoadingListBinding).recyclerView) {
                adapter = mAdapter
                layoutManager = LinearLayoutManager(requireContext())
                itemAnimator = DefaultItemAnimator()
                // Passing false tells RecyclerView that changes to its content may change the
                // list's own size.
                setHasFixedSize(false)
            }


            (binding as LoadingListBinding).apply {
                actionButton.setOnClickListener(ClickHandler(this@ProjectProgressFragment, 2))
            }

        }
        setMenuVisibility(true)
    }


}
