package app.form

import android.view.Window
import androidx.core.view.WindowCompat

/** The form screens' window set-up from API 30: the window fits the keyboard through its insets (ADJUST_RESIZE before). */
object WindowUtil {
    fun applyFlags(window: Window) = WindowCompat.setDecorFitsSystemWindows(window, true)
}
