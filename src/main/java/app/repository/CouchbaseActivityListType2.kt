/*
 * Gson type token for List<CouchbaseActivity>, keeping the generic element type.
 */
package app.repository

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.google.gson.reflect.TypeToken

class CouchbaseActivityListType2 : TypeToken<List<CouchbaseActivity>>()
