/*
 * Gson type token for parsing a JSON array into a list of nullable CouchbaseUnit entries.
 */
package app.repository

import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.google.gson.reflect.TypeToken

internal class CouchbaseUnitListType : TypeToken<List<CouchbaseUnit?>?>()
