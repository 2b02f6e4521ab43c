/*
 * Shows the grouped-activity submit screen as a child fragment that shares its parent's
 * ProjectGroupedActivityViewModel. setupObservers labels the title text, plays a check animation
 * and wires the view model's LiveData to dispatcher callbacks. It then seeds submittedActivities
 * with the activities not yet tagged Submitted, or fires refreshEvent when there are none.
 * closeScreen restores the activity toolbar, hands a result to the parent and removes this
 * fragment.
 */
package agenda.group.view

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.callbacks.ActionListener
import app.callbacks.CallbackDispatcher
import app.handoff.callbacks.DispatchCallback
import app.handoff.callbacks.DispatchingCallback
import app.handoff.callbacks.LambdaDispatcher
import app.handoff.callbacks.MultiActionCallback
import app.handoff.callbacks.ScreenClickListener
import app.media.ResourceProvider
import app.ui.binding.AnimatedListBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GroupedActivityDetailsFragment : BaseBindingFragment() {
    @Inject
    lateinit var resourceProvider: ResourceProvider
    @Inject
    lateinit var navigationProvider: ActionListener
    @Inject
    lateinit var listAdapter: ActivityAdapter
    /**
     * The grouped screen's view model (this screen is its child): its group, current activity and tab list.
     */
    val viewModel by viewModels<ProjectGroupedActivityViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding =
        AnimatedListBinding.inflate(inflater, parent, false)

    /**
     * The toolbar is restored and the result is set before the removal is committed; without a
     * parent fragment no result is sent, but the fragment is still removed.
     */
    override fun closeScreen() {
        viewModel.showActivityToolbar()
        parentFragment?.apply {
            val bundle = Bundle()
            // The id joins groupId and groupName with an underscore, so group 12 named Tower gives
            // "12_Tower".
            bundle.putString("ACTIVITY_ID", viewModel.groupId + "_" + viewModel.groupName)
            setFragmentResult("GROUPED_ACTIVITY_DETAILS", bundle)
        }
        parentFragmentManager.beginTransaction().remove(this).commit()
    }


    override fun setupObservers() {
        (binding as AnimatedListBinding).titleText.setText(R.string.submit)
        (binding as AnimatedListBinding).titleText.setOnClickListener(ScreenClickListener(this, 7))

        // The listener holds this fragment so it can reach the binding's animationView on start
        // and on each repeat.
        val animationListener: Animator.AnimatorListener =
            FragmentAnimationListener(this)

        (binding as AnimatedListBinding).animationView.addAnimatorListener(animationListener)
        (binding as AnimatedListBinding).animationView.setAnimation(R.raw.check_animation)
        (binding as AnimatedListBinding).animationView.playAnimation()

        // Each observer is tied to viewLifecycleOwner, so it stops with the view; each wrapper
        // gets this fragment and a fixed integer.
        viewModel.messageLiveData.observe(viewLifecycleOwner) { DispatchCallback(this, 7)(it) }
        viewModel.subtitleLiveData.observe(viewLifecycleOwner, MultiActionCallback(this, 6))

        viewModel.titleLiveData.observe(viewLifecycleOwner) {
            LambdaDispatcher(
                this,
                5
            )(it)
        }
        viewModel.submittedActivities.observe(
            viewLifecycleOwner,
            DispatchingCallback(this, 6)
        )
        viewModel.refreshEvent.observe(viewLifecycleOwner) {
            CallbackDispatcher(this, 3)(it)
        }
        // The match ignores case, so activities tagged Submitted, Draft and SUBMITTED leave one
        // entry, the Draft one, which is then posted to submittedActivities.
        val unSubmittedActivities = ArrayList<CouchbaseActivity>()
        viewModel.activities.value?.forEach { activity ->
            if (!activity.submitTag.equals("Submitted", true)) {
                unSubmittedActivities.add(activity)
            }
        }
        // If activities is null or every item is already submitted, the list stays empty and
        // refreshEvent fires instead.
        if (unSubmittedActivities.size > 0) {
            viewModel.submittedActivities.value = unSubmittedActivities
        } else {
            viewModel.refreshEvent.value = Unit
        }
    }

    /**
     * The menu is invalidated only while the fragment is attached to an activity; the saved
     * toolbar info has empty strings and the GROUPED_ACTIVITY_SUBMIT screen type.
     */
    override fun refreshToolbar() {
        activity?.apply {
            invalidateOptionsMenu()
        }
        viewModel.projectRepository.saveToolbarInfo(
            ToolbarInfo(
                "",
                "", ScreenType.GROUPED_ACTIVITY_SUBMIT
            )
        );
    }
}
