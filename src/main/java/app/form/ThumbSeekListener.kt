/*
 * Keeps the seek bar thumb showing each new value. When a drag ends, it copies the value to the
 * dialog and enables the dialog's confirm button.
 */
package app.form

import android.widget.SeekBar

class ThumbSeekListener(private val dialog: SeekBarDialog) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        seekBar?.thumb = dialog.createThumbDrawable(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        dialog.progress = seekBar?.progress ?: 0
        dialog.setButtonEnabled(true)
    }
}
