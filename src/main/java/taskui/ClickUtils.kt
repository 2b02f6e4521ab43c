/*
 * Debounces a view's click handler at 1500 ms, with fresh timing state for each call.
 */
package taskui

import android.view.View
import kotlin.jvm.internal.Ref

fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
    val lastClickTime = Ref.LongRef()
    setOnClickListener(DebouncedClickListener(lastClickTime, 1500L, onClick))
}
