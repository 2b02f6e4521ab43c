package app.repository

import com.cytatec.handoff.models.cb.Property

/**
 * Adds only the type argument Property; the class body is empty.
 */
internal class PropertyTypeToken : Z4.a_2<Property>()
