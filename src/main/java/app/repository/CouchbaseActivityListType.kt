/*
 * Gson type token capturing List<CouchbaseActivity>, so that fromJson keeps the element type.
 */
package app.repository

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.google.gson.reflect.TypeToken

internal class CouchbaseActivityListType : TypeToken<List<CouchbaseActivity>>()
