/*
 * Gson type token that lets a JSON array be parsed into a list of CouchbaseUnit.
 */
package app.repository

import com.cytatec.handoff.models.cb.CouchbaseUnit

class CouchbaseUnitListType : com.google.gson.reflect.TypeToken<List<CouchbaseUnit>>()
