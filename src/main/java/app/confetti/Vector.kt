/*
 * A mutable 2D vector whose addScaled adds v times s in place, e.g. (1,2) plus (3,4)·0.5 gives
 * (2.5,4).
 */
package app.confetti

data class Vector(var x: Float = 0f, var y: Float = 0f) {
    fun addScaled(v: Vector, s: Float) {
        x += v.x * s
        y += v.y * s
    }
}
