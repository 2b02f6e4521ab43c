/*
 * Gson type token that keeps HashMap<String, Any> past type erasure for deserialising.
 */
package app.agenda.callbacks

import com.google.gson.reflect.TypeToken

class ObjectMapTypeToken : TypeToken<HashMap<String, Any>>()
