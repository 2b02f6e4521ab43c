/*
 * Gson type token for a String-keyed map of arbitrary values.
 */
package app.checklist

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, Any>>()
