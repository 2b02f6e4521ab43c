package com.cytatec.handoff.custom

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * The login screen's input layout (user name and password fields of activity_on_boarding_login):
 * a material TextInputLayout whose error line is shown only while it has an error, so clearing the
 * error (error = null) takes the line away instead of leaving an empty gap.
 */
class CustomTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        isErrorEnabled = !errorText.isNullOrEmpty()
    }
}
