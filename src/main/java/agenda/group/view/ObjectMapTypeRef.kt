/*
 * Gson type token for a nullable HashMap from nullable strings to any values.
 */
package agenda.group.view

import com.google.gson.reflect.TypeToken

class ObjectMapTypeRef : TypeToken<HashMap<String?, Any?>?>()
