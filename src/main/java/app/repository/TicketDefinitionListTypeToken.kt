/*
 * Gson type token for a nullable list of nullable TicketDefinition.
 */
package app.repository

import com.cytatec.handoff.models.ticket.TicketDefinition
import com.google.gson.reflect.TypeToken

class TicketDefinitionListTypeToken : TypeToken<List<TicketDefinition?>?>()
