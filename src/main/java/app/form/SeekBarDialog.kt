/*
 * Shows a seek bar whose thumb is a bitmap of a small text layout showing the current value,
 * redrawn as the value changes. setUpViews reads the starting value from the PROGRESS argument,
 * draws the first thumb and disables the confirm button. ThumbSeekListener redraws the thumb on
 * each change. When a drag ends, it stores the value in progress and enables confirm.
 */
package app.form

import com.cytatec.handoff.R
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.handlers.ActionClickListener
import app.handoff.callbacks.DialogClickListener
import app.media.ResourceProvider
import app.ui.binding.LinearTextBinding
import app.ui.binding.SeekBarPanelBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SeekBarDialog : BaseDialogFragment() {
    @Inject
    lateinit var resourceProvider: ResourceProvider
    /**
     * Inflated in setUpViews. createThumbDrawable reads it, so calling that first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var thumbView: LinearTextBinding
    var progress = 0
    var listener: ProgressListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return SeekBarPanelBinding.inflate(inflater, container, false)
    }

    override fun setUpViews() {
        progress = arguments?.getInt("PROGRESS") ?: 0
        val inflater = LayoutInflater.from((binding as SeekBarPanelBinding).seekBar.context)
        // Inflated with no parent and never attached. It only serves as a source for drawing thumb
        // bitmaps.
        thumbView = LinearTextBinding.inflate(inflater, null, false)

        setButtonEnabled(false)
        val thumb = createThumbDrawable(progress)
        (binding as SeekBarPanelBinding).seekBar.thumb = thumb
        (binding as SeekBarPanelBinding).seekBar.progress = progress

        (binding as SeekBarPanelBinding).seekBar.setOnSeekBarChangeListener(ThumbSeekListener(this))
        (binding as SeekBarPanelBinding).confirmButton.setOnClickListener(ActionClickListener(this, 5))
        (binding as SeekBarPanelBinding).overlayView.setOnClickListener(DialogClickListener(this, 8))
    }

    // Renders the thumb layout with the current value into a drawable for the seek bar
    fun createThumbDrawable(i: Int): BitmapDrawable {
        thumbView.text.text = i.toString()
        // UNSPECIFIED lets the layout take its natural size, which then sets the bitmap size.
        thumbView.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val w = thumbView.root.measuredWidth
        val h = thumbView.root.measuredHeight
        // createBitmap throws IllegalArgumentException if the measured width or height is 0.
        val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bm)
        // The view has no parent, so it must be laid out by hand before draw, or its children
        // would have no positions.
        thumbView.root.layout(0, 0, thumbView.root.measuredWidth, thumbView.root.measuredHeight)
        thumbView.root.draw(c)
        return BitmapDrawable(resources, bm)
    }

    /**
     * isClickable stays true in both states. Only isEnabled and the colors change: primary
     * background with white text when enabled, and the disabled colors otherwise.
     */
    fun setButtonEnabled(enabled: Boolean) {
        (binding as SeekBarPanelBinding).confirmButton.isClickable = true
        (binding as SeekBarPanelBinding).confirmButton.isEnabled = enabled
        if (enabled) {
            (binding as SeekBarPanelBinding).confirmButton.setBackgroundColor(
                resourceProvider.getColor(R.color.primaryColor),
            )
            (binding as SeekBarPanelBinding).confirmButton.setTextColor(
                resourceProvider.getColor(R.color.white),
            )
        } else {
            (binding as SeekBarPanelBinding).confirmButton.setBackgroundColor(
                resourceProvider.getColor(R.color.disabledBtnBackColor),
            )
            (binding as SeekBarPanelBinding).confirmButton.setTextColor(
                resourceProvider.getColor(R.color.greyTextColor),
            )
        }
    }

    interface ProgressListener {
        fun onProgress(progress: Int)
    }
}
