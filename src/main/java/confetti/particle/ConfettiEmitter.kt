/*
 * Holds emitter settings for a KonfettiView, with defaults of one red colour, one size, one shape
 * and a gravity of 0 and 0.01; particleOffset must be assigned before it is read.
 */
package confetti.particle

import android.graphics.Color
import java.util.Random
import nl.dionsegijn.konfetti.KonfettiView

class ConfettiEmitter(private val konfettiView: KonfettiView) {
    private val stateStore = z7.a_2()

    private val randomSource = z7.b(Random())

    private var colors = intArrayOf(Color.RED)
    private var sizes = arrayOf(y7.c_2(16))

    private var shapes = arrayOf<y7.b>(y7.b.c_2.a)

    private val renderer = y7.a_2(0)

    private lateinit var particleOffset: w7.d_2

    private val gravity = y7.d_2(0f, 0.01f)

}
