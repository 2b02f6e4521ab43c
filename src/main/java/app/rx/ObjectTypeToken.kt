/*
 * Gson type token for Any, so JSON parses into maps, lists and primitives.
 */
package app.rx

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any?>()
