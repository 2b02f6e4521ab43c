/*
 * Gson type token that captures HashMap<String, Any> for generic deserialization.
 */
package app.evretro.activity

import com.google.gson.reflect.TypeToken

class HashMapObjectTypeToken : TypeToken<HashMap<String, Any>>()
