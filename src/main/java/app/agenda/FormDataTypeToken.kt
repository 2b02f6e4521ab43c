/*
 * Gson type token for reading JSON into a HashMap<String, Any>.
 */
package app.agenda

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class FormDataTypeToken : TypeToken<HashMap<String, Any>>()
