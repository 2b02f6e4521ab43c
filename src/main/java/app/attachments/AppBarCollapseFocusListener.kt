/*
 * Collapses the fragment's app bar, with animation, when the observed view gains focus, but only
 * on API level 29 and below.
 */
package app.attachments

import android.os.Build
import android.view.View

class AppBarCollapseFocusListener(private val fragment: SnagDetailFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        fragment.run { if (hasFocus && Build.VERSION.SDK_INT <= 29) {
                binding.appBar.setExpanded(false, true)
            }
        }
    }
}
