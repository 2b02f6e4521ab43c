/*
 * Shows a full-screen dialog on a transparent, untitled window whose button and image report
 * success or cancel to the listener given at construction. Window settings are applied in
 * onCreateView and the size in onResume. Click handlers are attached in onViewCreated, once the
 * binding exists.
 */
package app.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.callbacks.LoadingCallbackAdapter
import app.ui.binding.ButtonImageBinding
import com.cytatec.handoff.R

class ConfirmDialogFragment(listener: LoadingCallbackAdapter): DialogFragment() {
    @JvmField
    val listener: ConfirmDialogListener = listener

    /** The system's, when it makes the dialog again: the listener is not kept, so onCreate closes it. */
    constructor() : this(object : ConfirmDismissListener { override fun onDismissed() {} })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Set in onCreateView; onViewCreated can read it because that callback runs after the view is
     * returned.
     */
    lateinit var binding: ButtonImageBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Window features must be requested before the window gets content.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.windowAnimations = R.style.PauseDialogAnimation

        val view = inflater.inflate(R.layout.fragment_confirm, container, false)
        binding = ButtonImageBinding.bind(view)

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, stretching the window to the whole screen; with no dialog the !!
        // throws.
        dialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Neither handler dismisses the dialog; closing after a choice is left to the listener.
        binding.button.setOnClickListener {
            listener.onLoadingSuccess()
        }

        binding.image.setOnClickListener {
            listener.onLoadingCanceled()
        }
    }
}
