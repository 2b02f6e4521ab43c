/*
 * Gson type token for parsing one JSON object as a nullable TicketDefinition.
 */
package app.repository

import com.cytatec.handoff.models.ticket.TicketDefinition
import com.google.gson.reflect.TypeToken

internal class TicketDefinitionType : TypeToken<TicketDefinition?>()
