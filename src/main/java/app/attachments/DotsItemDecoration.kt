package app.attachments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one outlined dot per adapter item near the bottom edge and fills the dot of the first
 * completely visible item.
 */
class DotsItemDecoration : RecyclerView.ItemDecoration() {
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    /**
     * Uses the system display density, so at density 2 dotRadius is 8px and dotSpacing is 16px.
     */
    private val density = Resources.getSystem().displayMetrics.density
    private var dotCenters: ArrayList<Pair<Float, Float>> = ArrayList() // To store the center of each dot
    private val dotRadius = 4 * density // radius of the dot in pixels
    private val dotSpacing = 8 * density // space between dots in pixels
    private val bottomMargin = (20 * density).toInt() // 20dp converted to pixels
    var currentPosition: Int = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Returns early on an empty adapter; a null adapter passes this check, and the let block
        // below then skips drawing.
        if(parent.adapter?.itemCount == 0) return
        // Clear the dotCenters list each time onDrawOver is called
        dotCenters = arrayListOf()

        // Example: 3 items at density 2 give 3*8 + 16*2 = 56px, which startX centres horizontally.
        val totalWidth = parent.adapter?.itemCount?.times(dotRadius)?.plus(dotSpacing * (parent.adapter?.itemCount?.minus(1) ?: 0).coerceAtLeast(0))
        var startX = (parent.width - (totalWidth ?: 0f)) / 2
        // Dots sit half the bottom margin above the bottom edge: 40px of margin at density 2 puts
        // them 20px up.
        val centerYAdjusted = parent.height - bottomMargin / 2f

        for (i in 0 until (parent.adapter?.itemCount ?: 0)) {
            dotCenters.add(Pair(startX, centerYAdjusted))
            startX += dotRadius + dotSpacing
        }

        parent.adapter?.let { adapter ->
            for (i in 0 until adapter.itemCount) {
                c.drawCircle(dotCenters[i].first, dotCenters[i].second, dotRadius, strokePaint)
            }

            // Get the first completely visible item position
            val layoutManager = parent.layoutManager as LinearLayoutManager
            // This is negative while no item is fully visible, and the last saved position is kept
            // then.
            val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

            // If an item is completely visible, use its position; otherwise, use the last saved current position, limited to the last item
            currentPosition = if (firstCompletelyVisibleItemPosition >= 0) {
                firstCompletelyVisibleItemPosition
            } else {
                currentPosition.coerceAtMost(adapter.itemCount - 1)
            }

            // The filled dot is drawn after the outlines so it covers the outline at the same
            // centre.
            c.drawCircle(dotCenters[currentPosition].first, dotCenters[currentPosition].second, dotRadius, fillPaint)
        }
    }
}
