/*
 * Gson type token for one CouchbaseActivity; parseActivity reads JSON with it.
 */
package app.repository

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.google.gson.reflect.TypeToken

class CouchbaseActivityEntryType : TypeToken<CouchbaseActivity>()
