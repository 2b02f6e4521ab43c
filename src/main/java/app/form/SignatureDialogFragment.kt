/*
 * A dialog with a signature pad that shows a user's signature: any stored image is loaded into the
 * pad, from the local image directory if possible and from remote storage otherwise, and then the
 * save, clear and cancel buttons are set up. onCreateViewBinding builds the SignatureBinding that
 * bindViews and setPlaceholderVisible read, so the binding must exist before either runs. Button
 * visibility is set from three places: the load result, the editable flag and the pad's signed
 * callback. Whichever of these runs last decides what the user sees.
 */
package app.form

import com.cytatec.handoff.R
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.callbacks2.ClickRouter
import app.callbacks3.CloseClickListener
import app.handlers.ClickHandler
import app.ui.binding.SignatureBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.project.screens.form.ProjectUpdateFormPhotoViewModel
import com.github.gcacace.signaturepad.views.SignaturePad
import java.io.File

class SignatureDialogFragment(val signature: UserSignature, val callback: BitmapCallback) : HtmlUtil<SignatureBinding>() {

    /**
     * The bitmap passed to onBitmapReady may be null.
     */
    interface BitmapCallback {
        fun onBitmapReady(bitmap: Bitmap?)
    }

    /** The system's, when it makes the pad again: the signature and callback are not kept, so onCreate closes it. */
    constructor() : this(UserSignature(), object : BitmapCallback { override fun onBitmapReady(bitmap: Bitmap?) {} })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * This is scoped to this fragment. Here only fileUtils.imageDirectory is read from it, to
     * build the local path.
     */
    private val viewModel by viewModels<ProjectUpdateFormPhotoViewModel>()

    /**
     * The pad listener in bindViews sets this to true on onSigned and back to false on onClear. It
     * starts as false.
     */
    var isSigned = false

    /**
     * BottomSheetShowListener2 is attached before the dialog is returned, so it runs when the
     * dialog is first shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener2(dialog))
        return dialog
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): SignatureBinding {
        val view = inflater.inflate(R.layout.dialog_signature, container, false)
        // Every required child must exist; the id last tried names the missing one
        var id = R.id.btn_clear_signature
        val clearButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_clear_signature)
        if (clearButton != null) {
            id = R.id.btn_save_signature
            val saveButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_save_signature)
            if (saveButton != null) {
                id = R.id.btn_cancel_signature
                val cancelButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_cancel_signature)
                if (cancelButton != null) {
                    id = R.id.signature_hint
                    val hintText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.signature_hint)
                    if (hintText != null) {
                        id = R.id.signature_label
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.signature_label) != null) {
                            id = R.id.signature_pad
                            val signaturePad = ViewBindings.findChildViewById<SignaturePad>(view, R.id.signature_pad)
                            if (signaturePad != null) {
                                id = R.id.signature_title
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.signature_title) != null) {
                                    id = R.id.signature_divider
                                    if (ViewBindings.findChildViewById<View>(view, R.id.signature_divider) != null) {
                                        // signature_label, signature_title and signature_divider
                                        // are checked but not kept. The binding holds only the
                                        // root, the three buttons, the hint and the pad.
                                        return SignatureBinding(view as ConstraintLayout, clearButton, saveButton, cancelButton, hintText, signaturePad)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the pad is absent, id was last set to R.id.signature_pad, so the
        // exception message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindViews() {
        // Set message
        binding.hintText.text = signature.message

        // Handle file loading with priority to local storage
        signature.file?.let { fileName ->
            val localFilePath = viewModel.fileUtils.imageDirectory + fileName
            // The path is imageDirectory with fileName appended straight on, so imageDirectory has
            // to end in a separator for the file to be found.
            val localFile = File(localFilePath)

            when {
                // The local copy is used only when it is a readable regular file. A directory, a
                // missing file or an unreadable file falls through to the remote load.
                localFile.exists() && localFile.isFile && localFile.canRead() -> {
                    // decodeFile returns null for data it cannot decode, and that case shows the
                    // empty-pad buttons instead of an image.
                    val bitmap = BitmapFactory.decodeFile(localFilePath)
                    if (bitmap != null) {
                        binding.signaturePad.setSignatureBitmap(bitmap)
                        setPlaceholderVisible(false)
                    } else {
                        setPlaceholderVisible(true)
                    }
                }

                else -> {
                    // Otherwise the file name is appended to a fixed storage base and loaded as a
                    // bitmap through Glide, tied to the activity's lifecycle.
                    val fileUrl = "https://storage.example/signatures/" + fileName
                    Glide.with(requireActivity())
                        .asBitmap()
                        .load(fileUrl)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                binding.signaturePad.setSignatureBitmap(resource)
                                setPlaceholderVisible(false)
                                // This callback can run after the editable check below has already
                                // hidden save, and setPlaceholderVisible(false) has just shown
                                // save again, so a read-only signature hides it once more here.
                                if (signature.isEditable == false) binding.saveButton.visibility = View.GONE
                            }

                            // When the request is cleared, the buttons fall back to the empty-pad
                            // state.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                setPlaceholderVisible(true)
                            }
                        })
                }
            }
        } ?: run {
            // When there is no file name at all, the buttons are set as for a failed load.
            setPlaceholderVisible(true)
        }

        // Handle editable state
        if (signature.isEditable == false) {
            // A read-only signature cannot be drawn on, and all three buttons are hidden. In the
            // local-file case this runs after setPlaceholderVisible, so it overrides that call.
            binding.signaturePad.isEnabled = false
            binding.clearButton.visibility = View.GONE
            binding.cancelButton.visibility = View.GONE
            binding.saveButton.visibility = View.GONE
        }

        // Signature pad listener
        binding.signaturePad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {}

            override fun onSigned() {
                isSigned = true
                // A signed pad can be saved: the save hidden for an empty pad shows.
                binding.saveButton.visibility = View.VISIBLE
            }

            // Clearing resets only the flag. The save button stays as it was.
            override fun onClear() {
                isSigned = false
            }
        })

        // Save button
        binding.saveButton.setOnClickListener(ClickRouter(this, 7))

        // Clear button
        binding.clearButton.setOnClickListener(ClickHandler(this, 4))

        // Cancel button
        binding.cancelButton.setOnClickListener(CloseClickListener(this, 7))
    }

    /**
     * true means no image is shown: save is hidden, and clear and cancel appear so the user can
     * sign. false shows save and hides clear and cancel.
     */
    fun setPlaceholderVisible(visible: Boolean) {
        if (visible) {
            binding.saveButton.visibility = View.GONE
            binding.cancelButton.visibility = View.VISIBLE
            binding.clearButton.visibility = View.VISIBLE
        } else {
            binding.saveButton.visibility = View.VISIBLE
            binding.cancelButton.visibility = View.GONE
            binding.clearButton.visibility = View.GONE
        }
    }
}
