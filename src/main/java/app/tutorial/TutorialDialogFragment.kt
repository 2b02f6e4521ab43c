package app.tutorial

import androidx.fragment.app.activityViewModels
import app.aws.AwsUtils
import app.callbacks.ActionListener
import app.project.sync.HiltDialogFragment
import app.ui.binding.ProgressCardBinding
import com.cytatec.handoff.project.screens.ProjectViewModel
import javax.inject.Inject

/**
 * The photo upload/download progress dialog (layout: ProgressCardBinding) that the callbacks
 * update; it posts the "TUTORIAL" result when it closes. Only the members its callers use.
 */
class TutorialDialogFragment : HiltDialogFragment() {

    @Inject lateinit var dataStore: AwsUtils
    @Inject lateinit var navigator: ActionListener

    lateinit var binding: ProgressCardBinding

    val viewModel: ProjectViewModel by activityViewModels()
}
