package app.project.sync

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import app.ui.binding.ButtonProgressBinding
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff.project.screens.sync.ProjectSyncViewModel
import javax.inject.Inject

class SyncFragment :
    HiltViewBindingFragment<ButtonProgressBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /** The project screen's navigator (the sync's end opens the project sync page). */
    @Inject
    lateinit var navigationProvider: app.callbacks.ActionListener

    val projectViewModel: ProjectViewModel by activityViewModels()
    /**
     * Scoped to this fragment, unlike projectViewModel, which is shared with the activity and its
     * other screens.
     */
    val syncViewModel : ProjectSyncViewModel by viewModels()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonProgressBinding =
        ButtonProgressBinding.inflate(inflater, container, false)

    override fun setupObservers() {

        // The button resets the replicator and pulls again, with its progress (ScreenClickListener 16).
        viewBinding.button.setOnClickListener(app.handoff.callbacks.ScreenClickListener(this, 16))

        // The toolbar is pushed again each time the empty-list flag changes, not only once at
        // setup; once the pull is done the project sync page opens (DispatchCallback 15).
        projectViewModel.isEmptyList.observe(viewLifecycleOwner) {
            updateToolbar()
            app.handoff.callbacks.DispatchCallback(this, 15).invoke(it)
        }
    }

    /**
     * Title and description stay empty here; only the SYNC screen type is passed.
     */
    override fun updateToolbar() {
        projectViewModel.projectRepository
            .updateToolbar(
                ToolbarInfo(
                    title = "",
                    subTitle = "",
                    screenType = ScreenType.SYNC
                )
            )
    }
}
