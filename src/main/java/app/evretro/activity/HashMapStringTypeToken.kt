/*
 * Gson type token that captures HashMap<String, String> for generic deserialization.
 */
package app.evretro.activity

import com.google.gson.reflect.TypeToken

class HashMapStringTypeToken : TypeToken<HashMap<String, String>>()
