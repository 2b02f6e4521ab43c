/*
 * Gson type token for decoding a single ChecklistDetailList, which may be null.
 */
package app.repository

import com.cytatec.handoff.models.cb.ChecklistDetailList
import com.google.gson.reflect.TypeToken

internal class ChecklistDetailListType : TypeToken<ChecklistDetailList?>()
