/*
 * Shows a bottom sheet for updating one snag: it reads the snag and its allowed actions from the
 * fragment arguments, sets up three single-choice options (close, for review, reopen), a comment
 * field and a photo, and sends the chosen update back through ResultCallback. A photo comes back
 * from a launched activity, or as a PhotoAdded UI event, and is stored in photoPath. The submit
 * button wraps snag id, photo path and comment in a SnagCloseRequest and hands it to the view
 * model. The SnagCloseRequest branch of the uiEvents observer reads the checked option, calls
 * resultListener and dismisses the sheet. refreshSubmitButton and setSubmitEnabled gate the submit
 * button, using photoMandatory and the photo icon's visibility.
 */
package app.jallalio.ui

import com.cytatec.handoff.R
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.ActionListener
import app.callbacks.NavigationHelper
import app.handlers.ActionClickListener
import app.handoff.callbacks.ClickHandler
import app.handoff.callbacks.DispatchingCallback
import app.handoff.callbacks.ScreenClickListener
import android.os.Handler
import android.os.Looper
import app.media.ImageStore
import app.media.ResourceProvider
import app.support.hideKeyboard
import app.support.setTextChangeListener
import app.ui.binding.RadioFormBinding
import com.cytatec.handoff.models.cb.ActivityActionMapKeys
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectSnagUpdateViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import imaging.compressFile
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The snag update sheet; its click helpers name it SnagUpdateDialog. */
typealias SnagUpdateDialog = ProjectUpdateSnagDialog

class ProjectUpdateSnagDialog : BaseDialogFragment<RadioFormBinding>() {

    /**
     * Takes the photo path from the result extra; the double-bang calls require both the result
     * intent and the extra when the result is RESULT_OK. After 900 ms the preview is compressed,
     * decoded and shown. The delayed block returns early if the fragment is detached or its view
     * is gone, so binding is not touched after teardown.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            val data = result.data
            photoPath = data!!.getStringExtra(AppConstants.KEY_PHOTO_FILE)!!
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded || view == null) return@postDelayed
                val activity = requireActivity()
                activity.lifecycleScope.launch {
                    val img = File(photoPath)
                    val compressed = compressFile(activity, img)
                    val bitmap = fileUtils.decodeBitmap(compressed.absolutePath)
                    binding.iconStart.setImageBitmap(bitmap)
                }
                // Runs straight after the coroutine is launched, not after the bitmap is set,
                // because the submit check reads only the icon's visibility.
                refreshSubmitButton()
            }, 900)
        }
    }

    /**
     * On show, the sheet opens fully expanded, and with peekHeight 0 its collapsed state shows
     * none of the sheet. The cast needs the base class to return a BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = 0
        }
        return dialog
    }

    @Inject
    lateinit var fileUtils: ImageStore

    @Inject
    lateinit var projectExternalNavigationProvider: NavigationHelper

    /**
     * Called once per submit from the SnagCloseRequest handler. Attachment is the photo path made
     * relative by fileUtils, and isReopen is true only when the reopen option is checked.
     */
    interface ResultCallback {
        fun onResult(
            snagId: String,
            comment: String,
            attachment: String,
            checkedSnagStatus: String,
            isReopen: Boolean
        )
    }

    @Inject
    lateinit var resourceProvider: ResourceProvider

    var snagId: String? = null

    var photoMandatory = false

    var dialogCallback: ActionListener? = null

    var currentActionMap: String? = null

    private var locked = false

    var snagStatus: String? = null

    /**
     * An empty string means no photo has been set; it is replaced by the launcher result or by a
     * non-null PhotoAdded value.
     */
    var photoPath: String = ""

    val viewModel: ProjectSnagUpdateViewModel by viewModels()

    var resultListener: ResultCallback? = null

    var dialogHelper: NavigationHelper? = null

    override fun getViewBinder(inflater: LayoutInflater, parent: ViewGroup?): RadioFormBinding {
        return RadioFormBinding.inflate(inflater, parent, false)
    }

    override fun initViews() {
        // Back press and outside touches do not close the sheet, so the close mark and submit are
        // the only ways out.
        this.isCancelable = false
        snagId = arguments?.getString("SNAG_ID")
        snagStatus = arguments?.getString("SNAG_STATUS")
        currentActionMap = arguments?.getString("CURRENT_ACTION_MAP")
        photoMandatory = arguments?.getBoolean("PHOTO_MANDATORY") == true
        locked =
            arguments?.getBoolean("LOCKED_STATE ") == true
        view?.isFocusableInTouchMode = true
        val snagTitle = arguments?.getString("SNAG_TITLE")
        binding.textOne.text = snagTitle
        // Each part falls back to empty, so with neither argument set the line reads " > ".
        binding.textThree.text =
            arguments?.getString("SNAG_ROOM_NAME")
                .orEmpty() + " > " + arguments?.getString(
                "SNAG_CATEGORY_TITLE"
            ).orEmpty()
        if (photoMandatory) {
            binding.textTwo.text = resourceProvider.getString(R.string.photo_mandatory_hint)
        }
        binding.radioOne.typeface = resourceProvider.getFont(R.font.gilroy_medium)
        binding.radioTwo.typeface = resourceProvider.getFont(R.font.gilroy_medium)
        binding.radioThree.typeface = resourceProvider.getFont(R.font.gilroy_medium)
        binding.etComments.inputType = InputType.TYPE_CLASS_TEXT
        binding.etComments.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.etComments.onFocusChangeListener = SnagUpdateFocusListener(this)
        binding.etComments.setTextChangeListener {
            refreshSubmitButton()
        }
        // Submit starts disabled and is enabled only through refreshSubmitButton, after a comment
        // edit or a photo result.
        setSubmitEnabled(false)
        val actions = viewModel.extractActions(currentActionMap)

        // color resource ids
        val unselectedColor = resourceProvider.getColor(R.color.app_bar_highlighted)
        val selectedActionColor = resourceProvider.getColor(R.color.action_selected_background)
        // A locked or already closed snag shows only the close option, checked and frozen, with
        // the comment field disabled. The visibility of the other two options is left as the
        // layout sets it.
        if (locked || snagStatus.equals(SnagStatus.CLOSE.value, true)) {
            binding.radioOne.isChecked = true
            binding.radioOne.isEnabled = false
            binding.radioOne.isClickable = false
            binding.radioOne.visibility = View.VISIBLE
                binding.radioOne.setTextColor(selectedActionColor)
            binding.etComments.isEnabled = false
            binding.etComments.isClickable = false

        } else {
            // Shows one option per action key in the map, so actions holding the CL and RO keys
            // reveal the close and reopen options only. Keys that match no option are ignored.
            for (action in actions) {
                when (ActivityActionMapKeys.getValue(action)) {
                    ActivityActionMapKeys.KEY_CL -> binding.radioOne.visibility = View.VISIBLE
                    ActivityActionMapKeys.KEY_FR -> binding.radioTwo.visibility = View.VISIBLE
                    ActivityActionMapKeys.KEY_RO -> binding.radioThree.visibility = View.VISIBLE
                    else -> {}
                }
            }
            // A snag under review whose actions allow FR starts with for-review checked and
            // locked. The comment field stays usable, and focusing it keeps that choice.
            if(snagStatus.equals(SnagStatus.FOR_REVIEW.value, true) && actions.contains(ActivityActionMapKeys.KEY_FR.value)) {
                binding.radioTwo.isChecked = true
                binding.radioTwo.isEnabled = false
                binding.radioTwo.isClickable = false
                    binding.radioTwo.setTextColor(selectedActionColor)
                binding.etComments.isEnabled = true
                binding.etComments.isClickable = true
            } else {
                // Otherwise nothing is preselected and every option is enabled in the unselected
                // colour, so submitting before a pick sends an empty status.
                binding.radioOne.isChecked = false
                binding.radioOne.isEnabled = true

                    binding.radioOne.setTextColor(unselectedColor)

                binding.radioThree.isEnabled = true

                    binding.radioThree.setTextColor(unselectedColor)

                binding.radioTwo.isEnabled = true

                    binding.radioTwo.setTextColor(unselectedColor)
            }
        }


        // Each option picks its own status: reopen, close (the snag is sent by the submit button).
        binding.radioThree.setOnClickListener(SnagUpdateSaveListener(this, isForReview = false))
        // The options are not grouped, so each click handler clears the other two by hand to keep
        // exactly one checked.
        binding.radioOne.setOnClickListener { binding.radioOne.isChecked = true; binding.radioTwo.isChecked = false; binding.radioThree.isChecked = false }
        binding.radioTwo.setOnClickListener (SnagUpdateSaveListener(this))
        binding.textTwo.setOnClickListener(ActionClickListener(this, 3))
        binding.iconEnd.setOnClickListener(ClickHandler(this, 4))
        binding.iconStart.setOnClickListener(ScreenClickListener(this, 5))
        // The submit button dispatches the close request (the update with the picked status).
        binding.button.setOnClickListener(SnagUpdateCloseListener(this,isCancelled = false))
        // The close mark dismisses the sheet without an update.
        binding.divider.setOnClickListener(SnagUpdateCloseListener(this))
        // Null values are ignored, so an earlier photo path is kept.
        // Granted camera permission opens the camera (DispatchingCallback kind 4).
        permissionsGranted.observe(viewLifecycleOwner) { DispatchingCallback(this, 4).invoke(it) }
        viewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            when (event.state) {
                is ProjectSnagUpdateUiEvent.State.PhotoAdded -> {
                    if(event.getValue() != null) {
                        photoPath = event.getValue()!!
                    }
                }
                is ProjectSnagUpdateUiEvent.State.SnagCloseRequest -> {
                    // The checked option gives the status; the reopen option also sets the reopen flag.
                    val request = event.state as ProjectSnagUpdateUiEvent.State.SnagCloseRequest
                    // Checked in this order, so the first checked option wins. With none checked
                    // the status is an empty string.
                    val status = when {
                        binding.radioOne.isChecked -> SnagStatus.CLOSE.value
                        binding.radioTwo.isChecked -> SnagStatus.FOR_REVIEW.value
                        binding.radioThree.isChecked -> SnagStatus.REOPEN.value
                        else -> ""
                    }
                    // The result is sent before dismiss, because the binding may not be usable
                    // once the sheet is torn down.
                    resultListener?.onResult(request.snagId, request.comment.orEmpty(), fileUtils.toRelativePath(request.photoPath), status, binding.radioThree.isChecked)
                    dismiss()
                }
            }
        }

    }

    /**
     * With the default true it selects for-review; with false it selects reopen. Either way the
     * other two options are unchecked.
     */
    class SnagUpdateSaveListener(val fragment: ProjectUpdateSnagDialog, val isForReview: Boolean = true) : 
        View.OnClickListener {
        override fun onClick(view: View?) {
            if(isForReview) {
                fragment.binding.radioTwo.isChecked = true
                fragment.binding.radioOne.isChecked = false
                fragment.binding.radioThree.isChecked = false
            } else {
                fragment.binding.radioOne.isChecked = false
                fragment.binding.radioTwo.isChecked = false
                fragment.binding.radioThree.isChecked = true
            }
        }
    }
    /**
     * With the default true it only dismisses. With false it builds the submit request: a missing
     * snag id becomes "" and an empty comment becomes null, which the result handler turns back
     * into "".
     */
    class SnagUpdateCloseListener(val fragment: ProjectUpdateSnagDialog, val isCancelled: Boolean = true) : 
        View.OnClickListener {
        override fun onClick(view: View?) {
            if(isCancelled) {
                fragment.dialog?.dismiss()
            } else {
                val photoValue = fragment.photoPath
                val snagId = fragment.snagId  ?:""
                val value = ProjectSnagUpdateUiEvent.State.SnagCloseRequest(snagId = snagId,photoPath = photoValue, comment = fragment.binding.etComments.text.toString().ifEmpty { null } )
                // Goes through the view model instead of calling resultListener directly; the
                // result is delivered in the uiEvents observer's SnagCloseRequest branch.
                fragment.viewModel.dispatchUiEvent(ProjectSnagUpdateUiEvent(ProjectSnagUpdateUiEvent.Action.SNAG_CLOSE_REQUEST, value))
            }
        }
    }


    class SnagUpdateFocusListener(val fragment: ProjectUpdateSnagDialog) : 
        View.OnFocusChangeListener {
        /**
         * Focusing the comment field switches the choice to for-review, even if close or reopen
         * was picked before. Losing focus changes nothing.
         */
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if(hasFocus) {
                fragment.binding.radioTwo.isChecked = true
                fragment.binding.radioOne.isChecked = false
                fragment.binding.radioThree.isChecked = false
            }
        }
    }

    /**
     * Also hides the keyboard, and it runs on every comment edit. The comment text is never
     * checked, so any edit enables submit unless a photo is required and the photo icon is GONE.
     * For example, photoMandatory true with the icon VISIBLE enables submit.
     */
    private fun refreshSubmitButton() {
        requireActivity().hideKeyboard()
        val disable =  photoMandatory && binding.iconStart.visibility == View.GONE
        if(disable) {
            setSubmitEnabled(false)
        } else {
            setSubmitEnabled(true)
        }
    }

    /**
     * Sets clickable and enabled together, and switches the button's background and text colours
     * to match.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        binding.button.isClickable = enabled
        binding.button.isEnabled = enabled
        if (enabled) {
            binding.button.setBackgroundColor(
                resourceProvider.getColor(R.color.highlight_primary)
            )
            binding.button.setTextColor(
                resourceProvider.getColor(R.color.accent_selected)
            )
        } else {
            binding.button.setBackgroundColor(
                resourceProvider.getColor(R.color.action_selected_background)
            )
            binding.button.setTextColor(
                resourceProvider.getColor(R.color.button_disabled_text)
            )
        }
    }

}
