/*
 * Handles two camera clicks chosen by kind: any kind but 0 creates a new image file path and
 * requests camera permission, and kind 0 launches capture into that imagePath, so it relies on the
 * path having been set first.
 */
package app.checklist

import android.Manifest
import android.view.View

class CameraClickListener(private val fragmentRef: ChecklistDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragmentRef.imageCaptureLauncher.launch(fragmentRef.projectExternalNavigationProvider.createDetailIntent(fragmentRef.requireContext(), fragmentRef.imagePath))
            }
            else -> {
                fragmentRef.imagePath = fragmentRef.fileUtil.createImageFile(fragmentRef.viewModel.generalUtils.generateId())
                fragmentRef.requestPermissions(arrayOf(Manifest.permission.CAMERA))
            }
        }
    }
}
