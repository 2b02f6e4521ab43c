/*
 * Gson type token for a list of nullable FilterValue, as FilterMapper reads the stored selection.
 */
package app.repository

import com.cytatec.handoff.models.filter.FilterValue
import com.google.gson.reflect.TypeToken

internal class FilterValueListType : TypeToken<List<FilterValue?>?>()
