/*
 * Shows one tab of the grouped agenda as a list driven by ProjectGroupedActivityViewModel.
 * onCreate registers fragment-result listeners whose keys end in this tab's GROUPED_TAB argument,
 * so each tab listens on its own keys. observeViewModel routes the activities, openActivities and
 * selectedActivityEvent streams to numbered callback objects. loadActivity refetches the activity
 * named in a result bundle and hands it to the view model.
 */
package agenda.group.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.bridge.DispatchingListener
import app.bridge.CallbackAdapter
import app.callbacks.ActionListener
import app.callbacks2.ScreenCallback
import app.handoff.callbacks.DispatchCallback
import app.handoff.callbacks.MultiActionCallback
import app.handoff.callbacks.LambdaDispatcher
import app.rx.RxBindings
import app.ui.binding.DualRecyclerBinding
import app.media.ResourceProvider
import data.contracts.UserPreferences
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess

class GroupedTabFragment : BaseBindingFragment() {
    lateinit var activityAdapter: ActivityAdapter

    // The list adapter DispatchCallback kind 6 builds for each activities result.
    lateinit var mAdapter: ActivityAdapter
    /**
     * The view model is scoped to the ViewModelStoreOwner that ScreenCallback kind 2 returns, not
     * to this fragment. The cast throws if that call returns anything else.
     */
    val viewModel: ProjectGroupedActivityViewModel by viewModels(ownerProducer = { ScreenCallback(this, 2)() as ViewModelStoreOwner })

    lateinit var navigationProvider: ActionListener

    lateinit var resourceProvider: ResourceProvider

    lateinit var permissionProvider: UserPreferences

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without a GROUPED_TAB argument, both result keys carry no tab suffix.
        val string = arguments?.getString("GROUPED_TAB") ?: ""
        // This fragment is the lifecycle owner, so results are delivered only while it is at least
        // started. The listener is removed when the fragment is destroyed.
        parentFragmentManager.setFragmentResultListener("CHECKLIST_GROUPED$string", this, DispatchingListener(this, 4))
        parentFragmentManager.setFragmentResultListener("JALLALIO_GROUPED$string", this, CallbackAdapter(this, 5))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DualRecyclerBinding {
        // The layout's root must be the RecyclerView itself. It fills both slots of
        // DualRecyclerBinding.
        val view = inflater.inflate(R.layout.grouped_agenda_tab_item, parent, false) ?: throw NullPointerException("rootView")
        val inflate = view as RecyclerView
        return DualRecyclerBinding(inflate, inflate)
    }

    override fun observeViewModel() {
        // Observing with viewLifecycleOwner stops the observers when the view is destroyed. It
        // also keeps them from piling up when the view is recreated.
        viewModel.activities.observe(viewLifecycleOwner, Observer { DispatchCallback(this, 6)(it) })
        viewModel.openActivities.observe(viewLifecycleOwner, Observer(MultiActionCallback(this, 5)))
        viewModel.selectedActivityEvent.observe(viewLifecycleOwner, Observer { LambdaDispatcher(this, 4)(it) })
    }

    fun loadActivity(bundle: Bundle) {
        // A bundle without ACTIVITY_ID does nothing.
        bundle.getString("ACTIVITY_ID")?.let {
            val model = viewModel
            val observed = model.projectRepository.fetchActivity(it)
                .subscribeOn(model.rxSchedulerProvider.io())
                .observeOn(model.rxSchedulerProvider.ui())
            val withStep = SingleDoOnSuccess(observed, GroupedAgendaConsumer(model, 0))
            // The subscription joins the view model's binder and ends when it is disposed.
            RxBindings.bindSingle(SingleDoOnError(withStep, ErrorConsumer(model, 0)), model.rxBinder)
        }
    }
}
