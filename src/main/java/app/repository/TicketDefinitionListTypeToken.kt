package app.repository

import com.cytatec.handoff.models.ticket.TicketDefinition

/**
 * Adds only the type argument, a nullable list of nullable TicketDefinition.
 */
class TicketDefinitionListTypeToken : Z4.a_2<List<TicketDefinition?>?>()
