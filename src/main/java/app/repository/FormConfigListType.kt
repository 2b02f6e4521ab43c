/*
 * Gson type token for parsing a JSON array of nullable FormConfigData entries.
 */
package app.repository

import com.cytatec.handoff.models.cb.FormConfigData
import com.google.gson.reflect.TypeToken

internal class FormConfigListType : TypeToken<List<FormConfigData?>?>()
