/*
 * Applies observed values to the picker's views. Mode 0 expects a Triple and sets the three level
 * texts from its parts. Any other mode expects a Boolean and shows either the active or the
 * inactive done button.
 */
package app.ticket.location

import android.view.View

class LabelBinder(
    private val owner: LocationPickerDialog,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(mode) {
            0 -> {
                // A value of any other type throws ClassCastException here.
                val labels = value as Triple<*, *, *>
                with (owner.binding) {
                    levelOneText.text = labels.first as CharSequence?
                    levelTwoText.text = labels.second as CharSequence?
                    levelThreeText.text = labels.third as CharSequence?
                }
            }
            
            else -> {
                if (value as Boolean) {
                    owner.binding.doneButton.visibility = View.VISIBLE
                    owner.binding.doneButtonInactive.visibility = View.GONE
                } else {
                    owner.binding.doneButton.visibility = View.GONE
                    owner.binding.doneButtonInactive.visibility = View.VISIBLE
                }
            }
        }
    }
}
