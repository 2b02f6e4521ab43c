/*
 * Carries Map<String, Any> as a full generic type for Gson parsing.
 */
package app.callbacks2

import com.google.gson.reflect.TypeToken

class MapTypeToken :TypeToken<Map<String, Any>>()
