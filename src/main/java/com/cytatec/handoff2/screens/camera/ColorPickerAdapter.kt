/*
 * Shows a list of colour ints as round swatches built in code, with no layout file, and reports
 * taps through a click listener made for each row. onCreateViewHolder sizes each swatch from the
 * screen density, onBindViewHolder paints it and rings the row whose position equals selected, and
 * getItemCount follows the colors list.
 */
package com.cytatec.handoff2.screens.camera

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The photo screen's row of brush colours (ImagePreviewActivity): one round swatch per colour,
 * the [selected] one drawn with a ring. A tap picks the colour (ColorPickerClickListener), which
 * goes to [colorSelectedListener].
 */
class ColorPickerAdapter(
    private val context: Context,
    val colors: ArrayList<Int>
) : RecyclerView.Adapter<ColorPickerAdapter.SwatchHolder>() {

    /**
     * -1 matches no position, so no swatch is ringed; setting it does not redraw any row, and the
     * ring moves only when the rows are bound again.
     */
    var selected: Int = -1
    var colorSelectedListener: OnColorPickerClickListener? = null

    fun interface OnColorPickerClickListener {
        fun onColorPicked(colorCode: Int)
    }

    class SwatchHolder(val swatch: View) : RecyclerView.ViewHolder(swatch)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchHolder {
        /**
         * With a density of 2.0 a swatch is 64 px square and each of its four margins is 16 px.
         */
        val size = (SWATCH_DP * context.resources.displayMetrics.density).toInt()
        val swatch = View(context)
        swatch.layoutParams = RecyclerView.LayoutParams(size, size).apply {
            setMargins(size / 4, size / 4, size / 4, size / 4)
        }
        return SwatchHolder(swatch)
    }

    override fun onBindViewHolder(holder: SwatchHolder, position: Int) {
        holder.swatch.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(this@ColorPickerAdapter.colors[position])
            if (position == selected) setStroke(RING_PX, 0xFFFFFFFF.toInt())
        }
        holder.swatch.setOnClickListener(ColorPickerClickListener(this, position))
    }

    override fun getItemCount() = colors.size

    companion object {
        const val SWATCH_DP = 32
        const val RING_PX = 4
    }
}
