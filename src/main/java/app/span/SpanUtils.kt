/*
 * Finds the last span of a type whose flags are exactly SPAN_INCLUSIVE_EXCLUSIVE, and sets a
 * ToggleButton background from a drawable resolved under the BoldIconButton theme.
 */
package app.span

import android.text.Editable
import android.text.Spanned
import android.widget.ToggleButton
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import com.cytatec.handoff.R

fun Editable.getLast(type: Class<*>): Any? {
    val spans = getSpans(0, length, type)
    return if (spans.isEmpty()) null
    else {
        // Search from the last span backwards for one with SPAN_INCLUSIVE_EXCLUSIVE flags
        val spanIndex = (spans.size downTo 1).firstOrNull { index ->
            getSpanFlags(spans[index - 1]) == Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        }
        spanIndex?.let { spans[it - 1] }
    }
}

fun ToggleButton.setBackgroundDrawableRes(@DrawableRes resId: Int) {
    background = AppCompatResources.getDrawable(
        ContextThemeWrapper(context, R.style.BoldIconButton),
        resId
    )
}
