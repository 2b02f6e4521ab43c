/*
 * A Gson TypeToken that keeps the full HashMap<String, Any> type for deserializing.
 */
package app.callbacks3

import com.google.gson.reflect.TypeToken

class StringObjectMapType : TypeToken<HashMap<String, Any>>()
