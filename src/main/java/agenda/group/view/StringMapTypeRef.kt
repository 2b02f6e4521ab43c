/*
 * Gson type token for a nullable HashMap between nullable strings.
 */
package agenda.group.view

import com.google.gson.reflect.TypeToken

class StringMapTypeRef : TypeToken<HashMap<String?, String?>?>()
