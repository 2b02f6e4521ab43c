/*
 * Carries HashMap<String, String> as a full generic type for Gson parsing.
 */
package app.callbacks2

import com.google.gson.reflect.TypeToken

class StringHashMapTypeToken : TypeToken<HashMap<String, String>>() {}
