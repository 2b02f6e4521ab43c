/*
 * Gson type token for reading a JSON array as a list of nullable AgendaActivity entries.
 */
package app.repository

import com.cytatec.handoff.models.cb.AgendaActivity
import com.google.gson.reflect.TypeToken

internal class AgendaActivityListType : TypeToken<List<AgendaActivity?>?>()
