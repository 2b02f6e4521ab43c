/*
 * Gson type token for a HashMap that maps String keys to String values.
 */
package app.notifications.ui

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<HashMap<String, String>>()
