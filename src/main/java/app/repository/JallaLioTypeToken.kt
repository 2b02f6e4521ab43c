/*
 * Gson type token for a nullable list of nullable Snag.
 */
package app.repository

import com.cytatec.handoff.models.cb.Snag
import com.google.gson.reflect.TypeToken

class JallaLioTypeToken : TypeToken<List<Snag?>?>()
