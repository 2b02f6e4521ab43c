/*
 * Internal Gson type token for a single Property object.
 */
package app.repository

import com.cytatec.handoff.models.cb.Property
import com.google.gson.reflect.TypeToken

internal class PropertyTypeTokenAlt : TypeToken<Property>()
