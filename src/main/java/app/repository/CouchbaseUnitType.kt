/*
 * Gson type token for parsing one JSON object as a nullable CouchbaseUnit.
 */
package app.repository

import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.google.gson.reflect.TypeToken

internal class CouchbaseUnitType : TypeToken<CouchbaseUnit?>()
