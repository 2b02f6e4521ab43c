/*
 * Builds one particle per call from a ParticleSystem's settings and appends it to that system's
 * particle list, picking size, shape and colour at random and drawing speed and angle from the
 * velocity ranges.
 */
package app.particle

import app.confetti.Shape
import app.confetti.Vector
import confetti.particle.Particle
import kotlin.math.cos
import kotlin.math.sin

class SpawnParticleAction constructor(private val receiver: ParticleSystem) : () -> Unit {
    override fun invoke() {
        val location = Vector(receiver.origin.horizontal, receiver.origin.vertical)
        // nextInt throws if sizes is empty, and the same holds for shapes and colors.
        val size = receiver.sizes[receiver.random.nextInt(receiver.sizes.size)]
        val shape = receiver.shapes[receiver.random.nextInt(receiver.shapes.size)].let {
            when (it) {
                is Shape.DrawableShape -> {
                    // Drawable shapes get their own mutable copy, so changes to one particle's
                    // drawable don't reach the others; when there is no constant state, the
                    // original drawable is shared.
                    val drawable = it.drawable.constantState?.newDrawable()?.mutate() ?: it.drawable
                    Shape.DrawableShape(drawable, it.tint)
                }
                else -> it
            }
        }
        val color = receiver.colors[receiver.random.nextInt(receiver.colors.size)]
        val config = receiver.config
        val velocity = receiver.velocity
        val maxSpeed = velocity.maxSpeed
        // Speed and angle are picked between their min and max, or fixed at min when no max is set.
        val speed = if (maxSpeed == null) {
            velocity.minSpeed
        } else {
            velocity.minSpeed + velocity.random.nextFloat() * (maxSpeed - velocity.minSpeed)
        }
        val maxAngle = velocity.maxAngle
        val angle = if (maxAngle == null) {
            velocity.minAngle
        } else {
            velocity.minAngle + velocity.random.nextDouble() * (maxAngle - velocity.minAngle)
        }
        // The angle is in radians; for example, angle 0 with speed 5 gives the direction (5, 0).
        val direction = Vector(cos(angle).toFloat() * speed, speed * sin(angle).toFloat())
        // The tenth argument is a random factor in the range 1 ± 0.2; for example, a draw of 0.75
        // gives 0.5 × 0.2 + 1 = 1.1.
        receiver.particles.add(Particle(
            location,
            color,
            size,
            shape,
            config.timeToLive,
            config.fadeOut,
            direction,
            config.rotate,
            config.accelerate,
            (velocity.random.nextFloat() * 2 - 1) * 0.2f + 1,
            config.speedDensityIndependent
        ))
    }
}
