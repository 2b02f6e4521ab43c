package app.tooltip

import android.app.Activity
import android.content.res.Resources
import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup

/** The activity a tour tooltip is shown in: its theme, resources, views and root view. */
class ActivityContext(val activity: Activity) {
    val theme: Resources.Theme get() = activity.theme
    val resources: Resources get() = activity.resources

    /** The window's decor view, which the tooltip and the tour's bar are added to. */
    val rootView: ViewGroup get() = activity.window.decorView as ViewGroup

    fun obtainStyledAttributes(resId: Int, attrs: IntArray): TypedArray = activity.obtainStyledAttributes(resId, attrs)

    fun <T : View> findViewById(id: Int): T? = activity.findViewById(id)
}
