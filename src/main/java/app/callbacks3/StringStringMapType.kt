/*
 * A Gson TypeToken that keeps the full HashMap<String, String> type for deserializing.
 */
package app.callbacks3

import com.google.gson.reflect.TypeToken

class StringStringMapType : TypeToken<HashMap<String, String>>()
