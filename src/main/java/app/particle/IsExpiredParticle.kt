/*
 * Treats a particle as expired once its alpha falls to zero.
 */
package app.particle

import confetti.particle.Particle

object IsExpiredParticle : (Particle) -> Boolean {
    override fun invoke(particle: Particle): Boolean {
        return particle.alpha <= 0
    }
}
