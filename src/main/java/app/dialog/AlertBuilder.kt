package app.dialog

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Setters return the concrete AlertBuilderImpl so a chain can go on to Impl-only calls such as
 * setPositiveButton and build.
 */
interface AlertBuilder {

     fun useDefaultBackground(): AlertBuilderImpl
     fun setCustomView(view: View): AlertBuilderImpl
     fun setIcon(@DrawableRes icon: Int): AlertBuilderImpl
     fun setTitle(title: String, @ColorRes colorRes: Int? = null): AlertBuilderImpl
     fun setMessage(message: String, @ColorRes colorRes: Int? = null): AlertBuilderImpl
     fun setMessageRes(@StringRes messageRes: Int, @ColorRes colorRes: Int? = null): AlertBuilderImpl
     fun reset()

     /** A shown alert was dismissed: the shared builder is reset for the next one. */
     fun onDismissed() = reset()
}
