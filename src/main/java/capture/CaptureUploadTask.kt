package capture

import android.view.View
import androidx.fragment.app.FragmentActivity
import databinding.CaptureBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The capture screen's upload step (see CaptureFragment): it ends the upload and hides the progress. */
class CaptureUploadTask(
    private val activity: FragmentActivity,
    private val fragment: CaptureFragment,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.isUploading = false
        (fragment.viewBinding() as CaptureBinding).progressView.visibility = View.GONE
    }
}
