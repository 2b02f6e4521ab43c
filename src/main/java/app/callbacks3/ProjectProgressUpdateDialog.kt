/*
 * Shows a bottom-sheet form where the user sets a new progress percentage, writes a comment and
 * attaches a photo. setupViews reads the limits and requirements from the arguments into the view
 * model. It then inflates the thumb view, sets canSubmit from the starting progress and wires the
 * seek bar to ProgressSeekListener. The listener, the comment watcher and the thumbnail loader all
 * end by calling updateSubmitButton. That method enables the button only when canSubmit holds and
 * every mandatory comment or photo is present. A picked image becomes filePath, is compressed and
 * shown, and then reveals the attachment list, which is what satisfies a mandatory photo.
 */
package app.callbacks3

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.callbacks.ActionListener
import app.callbacks.NavigationHelper
import app.media.ImageStore
import app.support.setTextChangeListener
import app.ui.binding.SeekBarFormBinding

import com.cytatec.handoff.project.screens.activity_details.progress.ProjectProgressUpdateViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import imaging.compressFile

import java.io.File
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class ProjectProgressUpdateDialog :
    BaseBindingFragment<SeekBarFormBinding>() {

    @Inject
    lateinit var fileUtils: ImageStore

    @Inject
    lateinit var permissionHelper: ActionListener

    @Inject
    lateinit var navigationHelper: NavigationHelper

    private lateinit var thumbView: View

    val viewModel: ProjectProgressUpdateViewModel by viewModels()

    /**
     * Written by setupViews and ProgressSeekListener; only updateSubmitButton reads it, so writers
     * must call that method afterwards.
     */
    var canSubmit = false

    var updateListener: UpdateListener? = null

    /**
     * filePath is the newest picked file; savedFilePath copies it only after its thumbnail has
     * loaded.
     */
    var filePath = ""
    var savedFilePath = ""

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires.
     */
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            // A result with no URI leaves filePath and the attachment state unchanged.
            val uri: Uri = result.data?.data ?: return@registerForActivityResult
            // The camera's photo is already a file of the image store; a picked one is copied into
            // a new file of the store (the upload queue and the oplog name it relative to the store).
            filePath = uri.takeIf { it.scheme == "file" }?.path
                ?: fileUtils.copyUriToCache(requireActivity(), uri)?.first?.let { it.copyTo(File(fileUtils.createImageFile()), true).absolutePath } ?: ""
            // loadThumbnail suspends, and lifecycleScope runs it on the main thread, so it can
            // touch the views.
            lifecycleScope.launch {
                loadThumbnail(requireActivity())
            }

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's view exists only once the dialog is shown, so styling waits for the show
        // callback.
        dialog.setOnShowListener { _ ->
            val bottomSheetDialog = dialog as BottomSheetDialog

            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

            bottomSheet.background = ContextCompat.getDrawable(
                bottomSheetDialog.context,
                R.drawable.bottomsheet_layout
            )
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.isFitToContents = true
            // Opening fully expanded shows the whole form without the user having to drag the
            // sheet up.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SeekBarFormBinding =
        SeekBarFormBinding.inflate(inflater, container, false)

    override fun setupViews() {
        isCancelable = true
        // Missing arguments fall back to false, 0 and 0f, so no mandatory fields, no minimum and
        // no recorded progress.
        viewModel.apply {
            isPhotoMandatory =
                arguments?.getBoolean("PHOTO_MANDATORY") ?: false
            isCommentMandatory =
                arguments?.getBoolean("COMMENT_MANDATORY") ?: false

            isAddReverseProgressAllowed =
                arguments?.getBoolean("ALLOW_REVERSE_PROGRESS") ?: false

            miniumumPercentageRequired =
                arguments?.getInt("MINIMUM_PERCENTAGE_REQUIRED") ?: 0

            actualProgressValue =
                arguments?.getFloat("ACTUAL_VALUE") ?: 0f.toFloat()
        }


        thumbView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_seekbar_thumb, null, false)

        if (viewModel.isCommentMandatory) {
            binding.inputLayout.hint = resources.getString(R.string.comment)
            binding.commentInput.hint = resources.getString(R.string.comment)
            updateSubmitButton()
        }

        if (viewModel.isPhotoMandatory) {
            binding.title.text = resources.getString(R.string.addMedia)
            updateSubmitButton()
        }

        // With actual 0f and minimum 10, submit stays off until a drag reaches 10; with minimum 0,
        // or any recorded progress, it starts on.
        if (viewModel.actualProgressValue != 0f || viewModel.miniumumPercentageRequired <= 0) {
            canSubmit = true
            updateProgressLabel(viewModel.actualProgressValue.roundToInt())
            updateSubmitButton()
        } else {
            canSubmit = false
            updateSubmitButton()
        }

        binding.commentInput.setTextChangeListener {
            updateSubmitButton()
        }

        // Progress is rounded for display: 42.6 shows and sets 43.
        binding.seekBar.thumb = createThumbDrawable(viewModel.actualProgressValue.roundToInt())
        binding.seekBar.progress = viewModel.actualProgressValue.roundToInt()

        // With actual 40 and minimum 20, the secondary bar marks 20 when reverse progress is
        // allowed and 40 otherwise.
        val secondaryProgress = if (viewModel.actualProgressValue > 0 && viewModel.isAddReverseProgressAllowed)
            viewModel.miniumumPercentageRequired
        else
            viewModel.actualProgressValue.roundToInt()

        binding.seekBar.secondaryProgress = secondaryProgress

        binding.seekBar.setOnSeekBarChangeListener(ProgressSeekListener(this))

        binding.title.setOnClickListener { showToast("text click") }

        // The picker opens only if the permission helper runs the callback.
        binding.attachmentExpander.setOnClickListener {
            viewModel.logScreenEvent("CLICK_ATTACHMENTS_IN_PROGRESS_UPDATE_SCREEN")
            permissionHelper.performActionIfPermissionIsProvided(
                requireActivity(),
                getString(R.string.addMedia)
            ) {
                imagePickerLauncher.launch(
                    getImagePickerIntent(getString(R.string.addMedia), requireActivity())
                )
            }
        }

        binding.iconStart.setOnClickListener {
            imagePickerLauncher.launch(
                getImagePickerIntent(
                    getString(R.string.takePhoto),
                    requireActivity(),
                    true
                )
            )
        }

        binding.iconEnd.setOnClickListener { showToast("icon end clicked") }

        binding.content.setOnClickListener { /* ignore */ }

        // addedProgress is whatever the last accepted drag stored. It is not updated when a drag
        // is rejected. The save (ClickRouter kind 1) hands on the new total and the added part.
        binding.button.setOnClickListener(app.callbacks2.ClickRouter(this, 1))

        viewModel.liveData.observe(viewLifecycleOwner) { viewEffect ->
            handleEvent(viewEffect)
        }
    }

    /**
     * Disables the button when a mandatory comment is empty or a mandatory photo has not yet shown
     * the attachment list; otherwise follows canSubmit. Example: comment mandatory and filled, no
     * photo needed, canSubmit false gives a disabled button.
     */
    fun updateSubmitButton() {
        if (viewModel.isCommentMandatory && viewModel.isPhotoMandatory &&
            binding.commentInput.text.toString().isEmpty() &&
            binding.attachmentList.visibility != View.VISIBLE
        ) {
            setSubmitEnabled(false)
        } else if ((viewModel.isCommentMandatory &&
                    binding.commentInput.text.toString().isEmpty()) ||
            (viewModel.isPhotoMandatory &&
                    binding.attachmentList.visibility != View.VISIBLE)
        ) {
            setSubmitEnabled(false)
        } else {
            setSubmitEnabled(canSubmit)
        }
    }

    private fun handleEvent(viewEffect: UpdateViewEffect) {
        // No view effects are handled in this dialog.
    }

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reuses the single thumbView: it sets the number, measures with UNSPECIFIED so the view takes
     * its natural size, lays it out at the origin and draws it into a new ARGB_8888 bitmap on each
     * call.
     */
    fun createThumbDrawable(progress: Int): BitmapDrawable {
        val progressText = thumbView.findViewById<TextView>(R.id.progressText)!!
        progressText.text = progress.toString()

        thumbView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        val bitmap = Bitmap.createBitmap(
            thumbView.measuredWidth,
            thumbView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)

        thumbView.layout(
            0, 0,
            thumbView.measuredWidth,
            thumbView.measuredHeight
        )

        thumbView.draw(canvas)

        return BitmapDrawable(resources, bitmap)
    }

    /**
     * Values above 100 leave the button text unchanged.
     */
    fun updateProgressLabel(progress: Int) {
        if (progress == 100) {
            binding.button.text = resources.getString(R.string.update_complete)
        } else if (progress < 100) {
            binding.button.text = resources.getString(R.string.edit_progress)
        }
    }

    /**
     * The flag sets both isEnabled and the colours, so the look always matches the state.
     */
    fun setSubmitEnabled(visible: Boolean) {
        if (visible) {
            binding.button.isEnabled = true
            binding.button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
            binding.button.setTextColor( ContextCompat.getColor(requireContext(), R.color.material_white))
        } else {
            binding.button.isEnabled = false
            binding.button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.disabled))
            binding.button.setTextColor( ContextCompat.getColor(requireContext(), R.color.disabledtext))
        }
    }



    interface UpdateListener {
        fun onUpdate(comment: String, filePath: ArrayList<String>, actualProgress: Float, addedProgress: Float)

    }

    /**
     * The attachment list is shown only after compression and decoding finish, so a mandatory
     * photo counts only once its thumbnail is displayed.
     */
    private suspend fun loadThumbnail(activity: FragmentActivity) {
        val compressedFile = compressFile(activity, File(filePath))
        val bitmap = fileUtils.decodeBitmap(compressedFile.absolutePath)
        binding.iconStart.setImageBitmap(bitmap)
        savedFilePath = filePath
        binding.attachmentList.visibility = View.VISIBLE
        updateSubmitButton()
    }

}
