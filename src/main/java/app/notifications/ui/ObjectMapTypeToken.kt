/*
 * Gson type token for a HashMap from String keys to values of any type.
 */
package app.notifications.ui

import com.google.gson.reflect.TypeToken

class ObjectMapTypeToken : TypeToken<HashMap<String, Any>>()
