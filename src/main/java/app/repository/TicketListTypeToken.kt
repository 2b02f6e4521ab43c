/*
 * Gson type token for a nullable list of nullable Ticket.
 */
package app.repository

import com.cytatec.handoff.models.ticket.Ticket
import com.google.gson.reflect.TypeToken

class TicketListTypeToken : TypeToken<List<Ticket?>?>()
