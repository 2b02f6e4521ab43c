/*
 * Gson type token for parsing one JSON object into a FormConfigData.
 */
package app.repository

import com.cytatec.handoff.models.cb.FormConfigData
import com.google.gson.reflect.TypeToken

internal class FormConfigDataType : TypeToken<FormConfigData>()
