/*
 * Gson type token that keeps HashMap<String, String> past type erasure for deserialising.
 */
package app.agenda.callbacks

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<HashMap<String, String>>()
