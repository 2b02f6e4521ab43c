/*
 * Holds the submit form's state in its views. initializeViews hands each click, each change to the
 * remarks and each permission result to a small callback object, then runs validateInput once.
 * validateInput recomputes whether submit is allowed from the arguments, the remarks text and
 * whether editLayout is visible. ResultJob builds a coroutine block that compresses the file at
 * photoPath, shows it, swaps the camera placeholder for the preview and then re-validates, so a
 * visible editLayout is what counts as a photo being given.
 */
package app.checklist

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.bridge.CallbackAdapter
import app.callbacks.CallbackDispatcher
import app.callbacks.NavigationHelper
import app.callbacks2.ClickRouter
import app.callbacks3.CloseClickListener
import app.handoff.callbacks.ClickHandler
import app.support.setTextChangeListener
import app.ui.about.ViewCallback
import app.ui.binding.SubmitDialogBinding
import com.cytatec.handoff.project.screens.checklist.SubmitInspectionViewModel
import imaging.compressFile
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The submit-inspection sheet (ActionListener.showInspectionDialog): remarks and a photo, either
 * mandatory by PHOTO_MANDATORY and COMMENT_MANDATORY; submit hands them to submitListener.
 */
class SubmitInspectionDialog : ChecklistDetailFragment2<SubmitDialogBinding>() {

    interface OnSubmitListener {
        fun onSubmit(comments: String?, attachment: String)
    }

    /**
     * A getter, so each read returns whatever activityHelper holds at that moment rather than a
     * copy taken when the fragment was built.
     */
    val projectExternalNavigationProvider: NavigationHelper get() = activityHelper

    /**
     * viewModels() scopes the view model to this fragment and creates it lazily on first access.
     */
    val viewModel: SubmitInspectionViewModel by viewModels()

    var submitListener: OnSubmitListener? = null

    /** The photo file; empty until one is taken. */
    var photoPath = ""

    /**
     * Registered in a property initializer, so it happens while the fragment is constructed, which
     * the Activity Result API requires (it must happen before the fragment is created). Each
     * result is passed to a fresh CallbackAdapter.
     */
    val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { CallbackAdapter(this, 8).onActivityResult(it) }

    override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): SubmitDialogBinding {
        return SubmitDialogBinding.inflate(inflater, container, false)
    }

    override fun initializeViews() {
        binding.layoutCamera.setOnClickListener(app.handlers.ClickHandler(this, 6))
        binding.photoImg.setOnClickListener(ClickRouter(this, 3))
        binding.editLayout.setOnClickListener(CloseClickListener(this, 2))
        binding.submitButton.setOnClickListener(ClickHandler(this, 7))
        binding.descriptionInput.setTextChangeListener { CallbackDispatcher(this, 4).invoke(it) }
        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed and is not doubled when the view is recreated.
        permissionsGranted.observe(viewLifecycleOwner) { ViewCallback(this, 4).invoke(it) }
        // Run once here so submit starts disabled when a mandatory field is already empty.
        validateInput()
    }

    /** Submit is enabled once the mandatory remarks and photo are given. */
    fun validateInput() {
        // The `== true` check treats missing arguments or a missing key as not mandatory. Example:
        // COMMENT_MANDATORY true and the text "  " makes isBlank true, so commentMissing is true
        // and submit stays disabled.
        val commentMissing = arguments?.getBoolean("COMMENT_MANDATORY") == true && binding.descriptionInput.text.toString().isBlank()
        // Only VISIBLE counts as a photo given; INVISIBLE and GONE both count as missing, so
        // hiding editLayout by either means disables submit again when a photo is mandatory.
        val photoMissing = arguments?.getBoolean("PHOTO_MANDATORY") == true && binding.editLayout.visibility != View.VISIBLE
        binding.submitButton.isEnabled = !commentMissing && !photoMissing
    }

    /**
     * ResultJob changes views directly, so the scope that runs its block must run it on the main
     * thread. It ends by calling validateInput, because editLayout has just become visible and
     * that can satisfy PHOTO_MANDATORY.
     */
    companion object {
        /** After the camera: the compressed photo is shown and the form comes back. */
        fun ResultJob(activity: Activity, dialog: SubmitInspectionDialog, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
            val compressed = compressFile(activity, File(dialog.photoPath))
            dialog.binding.photoImg.setImageBitmap(dialog.fileUtils.decodeBitmap(compressed.absolutePath))
            dialog.binding.editLayout.visibility = View.VISIBLE
            dialog.binding.layoutCamera.visibility = View.GONE
            dialog.binding.progressLayout.visibility = View.GONE
            dialog.binding.contentLayout.visibility = View.VISIBLE
            dialog.validateInput()
        }
    }
}
