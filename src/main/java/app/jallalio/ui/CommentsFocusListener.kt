/*
 * Keeps the submit button of a SnagUpdateDialog in step with its comment field: each time that
 * field loses focus, the button state is re-checked and the keyboard is hidden.
 */
package app.jallalio.ui

import android.view.View
import android.widget.EditText
import app.support.hideKeyboard

class CommentsFocusListener(private val dialog: SnagUpdateDialog) : View.OnFocusChangeListener{
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (view is EditText) {
            if (view.id == dialog.binding.editText.id) {
                if (!hasFocus) {
                    // The text is trimmed, so a comment of only spaces cannot enable submit, and a
                    // mandatory photo leaves the button as it is here.
                    if (!dialog.photoMandatory && !dialog.binding.button.isEnabled && dialog.binding.editText.text.toString()
                            .trim().length > 0
                    ) {
                        dialog.setSubmitEnabled(true)
                    } else {
                        // A checked id of -1 means no radio is chosen, so submit turns off only
                        // when there is neither a comment nor a choice.
                        if (dialog.binding.button.isEnabled && dialog.binding.editText.text.toString()
                                .trim().length == 0 && dialog.binding.radioGroup.checkedRadioButtonId == -1
                        ) {
                            dialog.setSubmitEnabled(false)
                        }
                    }
                    dialog.requireActivity().hideKeyboard()
                }
            }
        }
    }
}
