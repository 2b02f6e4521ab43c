/*
 * Gson type token for reading JSON into a HashMap<String, String>.
 */
package app.agenda

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class StringMapTypeToken : TypeToken<HashMap<String, String>>()
