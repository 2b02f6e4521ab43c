package app.query

import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.ticket.TicketSearchProjection

/**
 * Every query returns K6.l, so the signature does not tell callers what a query yields.
 */
interface SearchRepository {
    fun getCustomer(code: String): K6.l

    fun getTicket(id: String): K6.l

    /**
     * ticketIds is an ArrayList, not a List, so a caller holding any other List must copy it
     * first.
     */
    fun getTicketsByIds(ticketIds: ArrayList<String>): K6.l

    fun getForm(formId: String): K6.l

    fun getFormField(formId: String, placeholder: String): K6.l

    fun getTicketsByState(isOpen: Boolean): K6.l

    fun searchTickets(states: List<String>, patterns: List<String>, projectOn: Boolean): K6.l

    fun searchTicketsByProjection(
        states: List<String>,
        categories: List<String>,
        projection: SearchProjection,
    ): K6.l

    fun searchTicketsPage(projection: TicketSearchProjection, page: Int): K6.l

    fun searchCustomers(query: SearchProjection): K6.l

    fun searchCustomersPage(projection: SearchProjection, page: Int): K6.l

    fun searchChecklists(states: List<String>, categories: List<String>): K6.l


    fun getChecklists(projection: SearchProjection): K6.l

    /**
     * data is also an ArrayList<Any>, so its element layout cannot be seen from this signature.
     */
    fun updateTicketField(id: String, data: List<String>?): K6.l

    fun getPropertyByCode(customer: String, code: String): K6.l

    fun searchProperties(currency: String?, accountNames: List<String>): K6.l

    fun getChecklist(id: String): K6.l

    fun setTicketFlag(id: String, flag: Boolean): K6.l

    fun getChecklistTemplates(): K6.l

    fun getProperties(): K6.l

    fun getCustomers(): K6.l

    fun getUsers(): K6.l

    fun getTicketOutcomes(id: String): K6.l

    fun getTicketList(): K6.l

    fun getOpenTickets(): K6.l
}
