package app.callbacks3

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentAttachmentBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The attachment screen whose file-picker result TaggedDispatcher 0 handles: when a file comes
 * back, its empty view gives way to the progress view, the upload is marked started and UploadJob
 * runs in the fragment's lifecycle scope. The first commit holds no layout or upload service for
 * this screen (FragmentAttachmentBinding names just those two views), so the job only ends the
 * upload again.
 */
open class AttachmentFragment : Fragment() {

    var binding: ViewBinding? = null

    /** True from onUploadStarted until the UploadJob ends. */
    var isUploading = false

    fun onUploadStarted() {
        isUploading = true
    }

    class UploadJob(
        private val activity: FragmentActivity,
        private val fragment: AttachmentFragment,
        private val completion: Continuation<Unit>?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            fragment.isUploading = false
            (fragment.binding as FragmentAttachmentBinding).progressView.visibility = View.GONE
        }
    }
}
