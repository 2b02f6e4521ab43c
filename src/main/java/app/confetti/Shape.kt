package app.confetti

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The shape of the particle.
 *
 * Some built-in [Shape]s are provided as [SquareShape] and
 * [CircleShape].
 */
sealed interface Shape {
    /**
     * Draws the shape on the given [Canvas] using [paint] with a target width [drawSize].
     *
     * All drawing happens between (0,0) and (drawSize,drawSize).
     */
    fun draw(canvas: Canvas, paint: Paint, drawSize: Float)

    /**
     * A square shape.
     */
    object SquareShape : Shape {
        override fun draw(canvas: Canvas, paint: Paint, drawSize: Float) {
            canvas.drawRect(0f, 0f, drawSize, drawSize, paint)
        }
    }

    /**
     * A circle shape.
     */
    object CircleShape : Shape {
        /**
         * A single RectF is reused on every call instead of allocating one per draw.
         */
        private val bounds = RectF()
        override fun draw(canvas: Canvas, paint: Paint, drawSize: Float) {
            bounds.set(0f, 0f, drawSize, drawSize)
            canvas.drawOval(bounds, paint)
        }
    }

    /**
     * A [Drawable]-based shape.
     *
     * @param [drawable] The drawable to draw.
     * @param [tint] Whether to tint the drawable with the provided [paint] color.
     */
    data class DrawableShape(val drawable: Drawable, val tint: Boolean) : Shape {
        /**
         * Height over width. -1 means no intrinsic size: both missing gives 1 (square), one
         * missing gives 0 (zero height). A 40-wide, 20-high drawable gives 0.5.
         */
        private val aspectRatio = when {
            drawable.intrinsicHeight == -1 && drawable.intrinsicWidth == -1 -> 1f
            drawable.intrinsicHeight == -1 || drawable.intrinsicWidth == -1 -> 0f
            else -> drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth.toFloat()
        }

        override fun draw(canvas: Canvas, paint: Paint, drawSize: Float) {
            // Tinting paints the drawable in the paint's colour; otherwise only the paint's alpha
            // is applied.
            if (tint) {
                drawable.setColorFilter(paint.color, PorterDuff.Mode.SRC_IN)
            } else {
                drawable.alpha = paint.alpha
            }

            // Centred vertically in the drawSize square: drawSize 40 and ratio 0.5 give height 20,
            // top 10, bounds (0, 10, 40, 30).
            val height = (drawSize * aspectRatio).toInt()
            val top = (drawSize - height) / 2f
            drawable.setBounds(0, top.toInt(), drawSize.toInt(), height + top.toInt())

            drawable.draw(canvas)
        }
    }
}
