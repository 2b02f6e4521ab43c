/*
 * Internal Gson type token for a nullable list of CouchbaseUnit.
 */
package app.repository

import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.google.gson.reflect.TypeToken

internal class CouchbaseUnitListTypeTokenAlt : TypeToken<List<CouchbaseUnit?>?>()
