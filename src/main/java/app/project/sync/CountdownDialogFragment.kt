/*
 * Shows an uncancelable, full-screen progress card whose text follows the project view model's
 * selected unit, and closes itself through a DismissCountdownTimer. Each unreadCount value
 * restarts a countdown of DURATION, and each replicationStatus value ends it at once. The timer
 * reads binding, DURATION, projectViewModel, listener, countDownTimer and isAttached back from
 * this fragment, so these stay public.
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import app.media.ResourceProvider
import app.ui.binding.ProgressCardBinding2
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectViewModel
import javax.inject.Inject

/** Dialog that dismisses itself when its countdown timer finishes. */
class CountdownDialogFragment :
    HiltDialogFragmentAlt()
{

    lateinit var binding: ProgressCardBinding2

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val projectViewModel: ProjectViewModel by activityViewModels()

    @Inject lateinit var resourceProvider: ResourceProvider

    /**
     * Null until the first unreadCount value arrives, so setEndAction does nothing before then.
     */
    var countDownTimer: DismissCountdownTimer? = null

    /**
     * Nothing here assigns it; the timer calls it only when the unread count is above zero.
     */
    var listener: CountdownListener? = null

    /**
     * Countdown length in milliseconds, and also the progress value the timer sets when it
     * finishes.
     */
    val DURATION = 3000L

    /**
     * Cleared in onDestroy; the timer only dismisses the dialog while this is set.
     */
    var isAttached = true


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.attributes?.windowAnimations = R.style.DialogAnimation
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this off, back presses and outside taps don't close the dialog, so closing comes
        // from the timer path.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressCardBinding2.inflate(inflater, container, false)
        projectViewModel.apply {
            selectedUnit.observe(viewLifecycleOwner) {
                binding.progressText.text = resourceProvider.getFormattedString(R.string.uploading, it)
            }
            unreadCount.observe(viewLifecycleOwner) {
                // restart the countdown that ends in dismissal
                countDownTimer?.cancel()
                // Each new timer runs for DURATION, so 3000 ms ticking every 50 ms, and replaces
                // the one just cancelled.
                countDownTimer = DismissCountdownTimer(this@CountdownDialogFragment, DURATION).apply { start() }
            }
            replicationStatus.observe(viewLifecycleOwner){
                // Calls onFinish directly, so the progress fills and the dialog closes without
                // waiting for the countdown.
                this@CountdownDialogFragment.setEndAction()
            }
            showEmptyState.observe(viewLifecycleOwner){
                // Falls back to an empty string while no unit has been selected.
                binding.progressText.text = resourceProvider.getFormattedString(R.string.uploading, selectedUnit.value ?: "")
            }
        }
        binding.iconImage.setOnClickListener{
            projectViewModel.loadProperties(true)
        }
        // Loads once when the view is created; the icon tap above repeats the same call.
        projectViewModel.loadProperties(true)
        projectViewModel.apply {
            // The selectedUnit observer above turns this last-sync time into the progress text.
            selectedUnit.value = dateAndTimeUtils.formatTimestamp(handoffPref.getLastSyncTime())
        }
        return binding.root
    }

    private fun setEndAction() {
        countDownTimer?.onFinish()    //  finish the count immediately
    }

    override fun onDestroy() {
        // Cleared before cancelling, so a finish that is already running skips
        // dismissAllowingStateLoss.
        isAttached = false
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Sized again on every resume so the card fills the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    interface CountdownListener {
        fun onCountdownFinished()
    }
}
