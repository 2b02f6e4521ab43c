package com.cytatec.handoff.custom

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * The login screen's text input layout (layout activity_on_boarding_login: til_username,
 * til_password); its users set error on it as on any TextInputLayout.
 */
class CustomTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputLayout(context, attrs)
