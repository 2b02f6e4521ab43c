/*
 * Holds the state of one confetti particle: its size is scaled by the system display density, and
 * its speed is drawn at random once, at construction, when the speed flag is set; otherwise the
 * speed stays 0.
 */
package confetti.particle

import android.content.res.Resources
import android.graphics.Paint
import kotlin.random.Random

class Particle(
    val position: y7.d_2,
    val color: Int,
    size: y7.c_2,
    val shape: y7.b,
    var lTime: Long,
    val fadeOut: Boolean,
    val acceleration: y7.d_2,
    speed: Boolean,
    val flip: Boolean,
    scale: Float,
    val longevity: Boolean,
) {
    val density = Resources.getSystem().displayMetrics.density
    var scaled: Float = 0F
    val width = size.b
    val size = size.a * density
    val paint = Paint()
    val velocity: y7.d_2 = y7.d_2(0F, 0F)
    var speed: Float = 0F
    var curSize: Float = this.size
    val heightOffset: Float = 60F

    var alpha: Int = 255
    val rotation: Float = -1f

    init {
        // Speed range is in pixels, so it grows with the screen density
        val minimalSpeed = 0.29f * density
        // Before scaling, the speed falls between minimalSpeed and 4 × minimalSpeed; at density 2
        // that is 0.58 up to 2.32, then multiplied by scale.
        val spread = 3 * minimalSpeed
        if (speed) {
            this.speed = ((Random.nextFloat() * spread) + minimalSpeed) * scale
        }
        paint.color = color
    }
}
