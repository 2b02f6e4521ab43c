package com.cytatec.handoff.project.screens.agenda

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar that shows a layout of the app's own (layoutRes) in place of the default text.
 * show(parent) builds it on [parent] and inflates the layout as contentView, for the caller to
 * fill; the caller then shows snackbar. A snackbar that is not dismissible cannot be swiped away.
 */
class CustomSnackBar(private val context: Context) {

    enum class Duration(val length: Int) {
        SHORT(Snackbar.LENGTH_SHORT),
        LONG(Snackbar.LENGTH_LONG),
        INDEFINITE(Snackbar.LENGTH_INDEFINITE)
    }

    var layoutRes: Int = 0
    var isDismissible: Boolean = true
    @set:JvmName("assignDuration")
    var duration: Duration = Duration.SHORT

    var snackbar: Snackbar? = null
    var snackBarLayout: View? = null
    var contentView: View? = null

    fun setLayoutResId(layoutResId: Int) {
        layoutRes = layoutResId
    }

    fun setAutoHide(autoHide: Boolean) {
        isDismissible = autoHide
    }

    fun setDuration(duration: Duration) {
        this.duration = duration
    }

    fun show(parent: View) {
        val bar = Snackbar.make(parent, "", duration.length)
        val layout = bar.view as ViewGroup
        layout.setPadding(0, 0, 0, 0)
        layout.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        val content = LayoutInflater.from(context).inflate(layoutRes, layout, false)
        // The default text and action stay in place, hidden.
        for (i in 0 until layout.childCount) layout.getChildAt(i).visibility = View.GONE
        layout.addView(content)
        snackbar = bar
        snackBarLayout = layout
        contentView = content
        if (!isDismissible) {
            layout.viewTreeObserver.addOnGlobalLayoutListener(CustomSnackBarLayoutListener(this))
        }
    }

    /** The behavior that keeps a snackbar from being swiped away. */
    class DisableSwipeBehavior : BaseTransientBottomBar.Behavior() {
        override fun canSwipeDismissView(child: View): Boolean = false
    }
}
