@file:JvmName("DividerUtils")

package app.evretro.unit

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a vertical divider, drawn with the given drawable resource, to the recycler view.
 * */
fun addDivider(view: RecyclerView, integer: Int?) {
    val dividerItemDecoration = DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL)
    // A null resource id throws NullPointerException here. If the drawable fails to load, the
    // decoration keeps its default divider.
    view.context.getDrawable(integer!!)?.let { dividerItemDecoration.setDrawable(it) }
    view.addItemDecoration(dividerItemDecoration)
}
