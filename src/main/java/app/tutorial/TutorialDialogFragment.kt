package app.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import app.aws.AwsUtils
import app.callbacks.ActionListener
import app.project.sync.HiltDialogFragment
import app.ui.binding.ProgressCardBinding
import com.budiyev.android.circularprogressbar.CircularProgressBar
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectViewModel
import javax.inject.Inject

/**
 * The photo upload/download progress dialog (layout: ProgressCardBinding) that the callbacks
 * update; it posts the "TUTORIAL" result when it closes. Only the members its callers use.
 * The upload queue's status shows the pending-photo count or "Uploading..." (about.CallbackDispatcher 5),
 * its completed count the percentage (callbacks.CallbackDispatcher 7), the connection the colours
 * (DispatchingCallback 10); the title retries (handlers.ClickHandler 9), the badge closes (ClickHandler 9).
 */
class TutorialDialogFragment : HiltDialogFragment() {

    @Inject lateinit var dataStore: AwsUtils
    @Inject lateinit var navigator: ActionListener

    lateinit var binding: ProgressCardBinding

    val viewModel: ProjectViewModel by activityViewModels()

    override fun inject(component: Any) = (component as TutorialDialogFragmentInjector).inject(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.progress_card, container, false) as android.widget.LinearLayout
        binding = ProgressCardBinding(
            root,
            root.findViewById<AppCompatTextView>(R.id.titleText)!!,
            root.findViewById<CircularProgressBar>(R.id.progressBar)!!,
            root.findViewById<ImageView>(R.id.avatarImage)!!,
            root.findViewById<ImageView>(R.id.badgeImage)!!,
            root.findViewById<FrameLayout>(R.id.frameLayout)!!,
            root.findViewById<AppCompatTextView>(R.id.primaryText)!!,
            root.findViewById<AppCompatTextView>(R.id.secondaryText)!!,
            root.findViewById<AppCompatTextView>(R.id.tertiaryText)!!,
        )
        binding.titleText.setOnClickListener(app.handlers.ClickHandler(this, 9))
        binding.badgeImage.setOnClickListener(app.handoff.callbacks.ClickHandler(this, 9))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataStore.getStatusText().observe(viewLifecycleOwner) { app.ui.about.CallbackDispatcher(this, 5)(it) }
        dataStore.getUploadProgress().observe(viewLifecycleOwner, app.callbacks.CallbackDispatcher(this, 7))
        viewModel.networkStatus.observe(viewLifecycleOwner) { app.handoff.callbacks.DispatchingCallback(this, 10)(it.first == "Online") }
    }
}
