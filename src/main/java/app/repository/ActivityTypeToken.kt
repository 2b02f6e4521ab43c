/*
 * Gson type token capturing CouchbaseActivity, for reading one activity from JSON.
 */
package app.repository

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.google.gson.reflect.TypeToken

class ActivityTypeToken : TypeToken<CouchbaseActivity>()
