/*
 * Presents a full-screen dialog that can't be cancelled, whose button is disabled while the sync
 * view model reports syncing. When the view is created, it seeds the activity-scoped selected unit
 * with the formatted last sync time. Each non-null value of that shared unit is then passed to the
 * sync view model. Pressing the button dismisses the dialog and then notifies the optional dismiss
 * listener.
 */
package app.project.sync

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff.project.screens.sync.ProjectSyncViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.handlers.ActionClickListener
import app.ui.binding.ImageCardBinding

@AndroidEntryPoint
class ProjectSyncDialogFragment : HiltDialogFragment() {
    /**
     * Scoped to this fragment, so its state ends with the dialog, while the project view model
     * below is shared with the hosting activity.
     */
    val syncViewModel by viewModels<ProjectSyncViewModel>()
    val projectViewModel by activityViewModels<ProjectViewModel>()
    lateinit var binding: ImageCardBinding

    /**
     * Only the button calls this, after dismissing; the image tap closes the dialog without
     * notifying it.
     */
    var dismissListener: DismissListener? = null


    fun interface DismissListener {
        fun onDismiss()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The window may be null, and the title feature must be requested before content is
            // set, which is why it is done while the dialog is built.
            window?.run {
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                attributes.windowAnimations = R.style.DialogFragment
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps don't close the dialog, so it closes only through the
        // dismiss calls in the click listeners.
        isCancelable = false

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageCardBinding.inflate(inflater, container, false)
        binding.image.setOnClickListener { dismiss() }
        // Replaces the listener set just above
        binding.image.setOnClickListener { dismiss() }
        // The help row opens the sync help screen.
        binding.container.setOnClickListener(ActionClickListener(this, 10))
        binding.button.setOnClickListener {
            dismiss()
            dismissListener?.onDismiss()
        }
        val lastSetUnit = projectViewModel.handoffPref.getLastSyncTime()
        // Written before observing, so once the view lifecycle is active the observer receives
        // this value and updateLastSync runs when the dialog opens.
        projectViewModel.selectedUnit.value = projectViewModel.dateAndTimeUtils.formatTimestamp(lastSetUnit)
        projectViewModel.selectedUnit.observe(viewLifecycleOwner) { unit ->
            unit?.let {
                syncViewModel.updateLastSync(unit)
            }
        }
        syncViewModel.isSyncing.observe(viewLifecycleOwner) { isSyncing ->
            binding.button.isEnabled = !isSyncing
            binding.button.text = if (isSyncing) getString(R.string.syncing) else getString(R.string.send_to_server)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Applied on each resume so the dialog window fills the screen in both directions.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }
}
