package app.repository

import com.cytatec.handoff.models.cb.Snag

/**
 * Adds only the type argument, a nullable list of nullable Snag.
 */
class JallaLioTypeToken : Z4.a_2<List<Snag?>?>()
