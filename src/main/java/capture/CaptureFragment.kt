package capture

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * The capture screen whose camera result callbacks2.DispatchingCallback (its other kinds) handles:
 * when a photo comes back, its capture view gives way to the progress view, the upload is marked
 * started and CaptureUploadTask runs in the fragment's lifecycle scope. The first commit holds no
 * layout or upload service for this screen (CaptureBinding names just those two views), so the
 * task only ends the upload again.
 */
open class CaptureFragment : Fragment() {

    var binding: ViewBinding? = null

    /** True from showUploading until the CaptureUploadTask ends. */
    var isUploading = false

    fun viewBinding(): ViewBinding? = binding

    fun showUploading() {
        isUploading = true
    }
}
