package app.repository

import com.cytatec.handoff.models.cb.Property

/**
 * Same type argument as PropertyTypeToken, declared as its own class.
 */
internal class PropertyTypeTokenAlt : Z4.a_2<Property>()
