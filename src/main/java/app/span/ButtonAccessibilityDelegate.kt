/*
 * Makes accessibility services treat a ToggleButton as a plain, non-checkable Button, so it is
 * announced without an on/off state. The click action is labelled with the action_click string
 * from the button's context. The default delegate fills the node first, and these fields then
 * override it.
 */
package app.span

import android.view.View
import android.widget.Button
import android.widget.ToggleButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import com.cytatec.handoff.R

class ButtonAccessibilityDelegate(val button: ToggleButton) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info?.className = Button::class.java.name
        info?.isCheckable = false
        info?.addAction(
            AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                button.context.getString(R.string.action_click)
            )
        )
    }
}
