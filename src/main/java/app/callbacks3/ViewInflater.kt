package app.callbacks3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates a layout with the layout inflater of [parent]'s context, the row adapters' way.
 */
object ViewInflater {
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)
}
