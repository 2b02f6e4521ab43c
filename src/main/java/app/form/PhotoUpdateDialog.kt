/*
 * Shows a non-cancelable bottom sheet listing photo paths. Tapping a photo opens it, and tapping
 * remove asks for confirmation before deleting it. setUpViews seeds the view model's photoPaths
 * with resultImages and observes it. It also hides the action controls unless the FIELD_ACTION
 * argument is true, and attaches the height cap. On dismiss, pendingImages go to the view model's
 * deleteImages and resultImages go to dismissListener.
 */
package app.form

import com.cytatec.handoff.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.agenda.callbacks.DeleteActionRunner
import app.callbacks.ActionListener
import app.callbacks.CallbackDispatcher
import app.callbacks.NavigationHelper
import app.handoff.callbacks.ActivityResultHandler
import app.handoff.callbacks.DispatchingCallback
import app.handoff.callbacks.ScreenClickListener
import app.handlers.ClickHandler
import app.media.ResourceProvider
import app.jallalio.ui.DialogShowListener as BottomSheetExpandListener
import app.ui.binding.ButtonListBinding
import com.cytatec.handoff.project.screens.form.ProjectUpdateFormPhotoViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PhotoUpdateDialog : BaseBottomSheetFragment() {
    @Inject
    lateinit var resourceProvider: ResourceProvider
    @Inject
    lateinit var projectExternalNavigationProvider: NavigationHelper
    @Inject
    lateinit var navigationProvider: ActionListener
    var pendingLink: String? = null
    /**
     * The caller must set this before the sheet is dismissed. onDismiss reads it unconditionally,
     * so an unset value throws UninitializedPropertyAccessException.
     */
    lateinit var dismissListener: ResultListener
    var hasAction = false
    val viewModel: ProjectUpdateFormPhotoViewModel by viewModels()
    var resultImages: ArrayList<String> = arrayListOf()
    /**
     * Paths queued for deletion on dismiss. They are cleared right after being passed on, so a
     * later dismiss does not resend them.
     */
    val pendingImages = arrayListOf<String>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetExpandListener(dialog, 1))
        return dialog
    }

    /**
     * Registered as a property initializer because AndroidX requires activity-result registration
     * before the fragment reaches STARTED. Registering later throws IllegalStateException.
     */
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 7))

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Deletion runs before clear(), because clearing first would hand deleteImages an empty
        // list.
        viewModel.awsUtils.deleteImages(pendingImages)
        pendingImages.clear()
        dismissListener.onResult(resultImages)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ButtonListBinding.inflate(inflater, container, false)
    }

    val callbacks = object : AttachedPhotosAdapter.PhotoActionListener {
        override fun onPhotoClicked(attachment: String) {
            projectExternalNavigationProvider.openWithFlag(requireContext(), attachment, false)
        }

        override fun onRemoveClicked(s: String) {
            // Deletion only happens after confirmation.
            navigationProvider.showMessageDialog(resourceProvider.getString(R.string.are_you_sure_to_delete_this_photo)) { DeleteActionRunner(this@PhotoUpdateDialog, s, 1).invoke() }
        }
    }

    override fun setUpViews() {
        isCancelable = false
        // With no arguments or no FIELD_ACTION key this is false, which hides the action button,
        // title and bottom divider.
        hasAction = arguments?.getBoolean("FIELD_ACTION") ?: false
        if (!hasAction) {
            (binding as ButtonListBinding).actionButton.visibility = View.GONE
            (binding as ButtonListBinding).titleText.visibility = View.GONE
            (binding as ButtonListBinding).bottomDivider.visibility = View.GONE
        }
        (binding as ButtonListBinding).footerLayout.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutHeightListener(this),
        )
        permissionsGranted.observe(viewLifecycleOwner, Observer(DispatchingCallback(this, 9)))
        // postValue delivers later on the main thread. The observer registered next still receives
        // it, because LiveData hands an active observer the latest value.
        viewModel.photoPaths.postValue(resultImages)
        viewModel.photoPaths.observe(viewLifecycleOwner, Observer { CallbackDispatcher(this, 6).invoke(it) })
        (binding as ButtonListBinding).actionButton.setOnClickListener(ScreenClickListener(this, 9))
        (binding as ButtonListBinding).dividerView.setOnClickListener(ClickHandler(this, 8))
    }

    interface ResultListener {
        fun onResult(images: ArrayList<String>)
    }
}
