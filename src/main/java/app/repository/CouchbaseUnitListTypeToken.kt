/*
 * Gson type token for a nullable list of nullable CouchbaseUnit.
 */
package app.repository

import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.google.gson.reflect.TypeToken

class CouchbaseUnitListTypeToken : TypeToken<List<CouchbaseUnit?>?>()
