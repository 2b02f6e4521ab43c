/*
 * Gson type token that getModuleList uses to parse each module document.
 */
package app.repository

import com.cytatec.handoff.models.ticket.ModuleDocument
import com.google.gson.reflect.TypeToken

internal class ModuleDocumentType : TypeToken<ModuleDocument>()
