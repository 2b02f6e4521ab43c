/*
 * Gson type token capturing List<Checklist>, so that fromJson keeps the element type.
 */
package app.repository

import com.cytatec.handoff.models.cb.Checklist
import com.google.gson.reflect.TypeToken

internal class ChecklistListType : TypeToken<List<Checklist>>()
