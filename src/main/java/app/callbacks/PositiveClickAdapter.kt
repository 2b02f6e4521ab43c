package app.callbacks

import app.handoff.callbacks.MultiActionCallback
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/**
 * Forwards the date picker's selection unchanged to the callback.
 */
class PositiveClickAdapter(
    private val callback: MultiActionCallback,
) : MaterialPickerOnPositiveButtonClickListener<Any?> {
    /**
     * Selection is typed Any? and may be null; no cast or check happens before the callback.
     */
    override fun onPositiveButtonClick(selection: Any?) {
        callback.invoke(selection)
    }
}
