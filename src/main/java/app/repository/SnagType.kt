/*
 * Gson type token for parsing one JSON object as a nullable Snag.
 */
package app.repository

import com.cytatec.handoff.models.cb.Snag
import com.google.gson.reflect.TypeToken

internal class SnagType : TypeToken<Snag?>()
