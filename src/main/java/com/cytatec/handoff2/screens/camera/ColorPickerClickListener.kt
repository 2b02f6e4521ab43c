/*
 * Handles a tap on one color swatch: when the adapter has a listener, it marks this position
 * selected and reports that position's color to the listener.
 */
package com.cytatec.handoff2.screens.camera

import android.annotation.SuppressLint
import android.view.View

class ColorPickerClickListener(
    private val adapter: ColorPickerAdapter,
    private val position: Int
) :
    View.OnClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View) {
        val colorSelectedListener = adapter.colorSelectedListener
        if (colorSelectedListener != null) {
            adapter.selected = position
            adapter.colors.get(position).also {
                colorSelectedListener.onColorPicked(it)
            }
            // A full refresh lets the previously selected row redraw too.
            adapter.notifyDataSetChanged()
        }
    }
}
