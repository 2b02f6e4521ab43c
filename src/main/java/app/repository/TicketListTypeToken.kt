package app.repository

import com.cytatec.handoff.models.ticket.Ticket

/**
 * Adds only the type argument, a nullable list of nullable Ticket.
 */
class TicketListTypeToken : Z4.a_2<List<Ticket?>?>()
