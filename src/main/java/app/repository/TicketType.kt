/*
 * Gson type token for deserializing JSON into a single Ticket model.
 */
package app.repository

import com.cytatec.handoff.models.ticket.Ticket
import com.google.gson.reflect.TypeToken

class TicketType : TypeToken<Ticket>()
