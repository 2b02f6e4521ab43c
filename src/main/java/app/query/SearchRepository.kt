/*
 * Declares asynchronous lookups and searches for customers, tickets, forms, checklists, properties
 * and users. Each returns a Single that delivers its result or error to the subscriber. Some
 * searches take a projection object, and the paged variants add a page number. updateTicketField
 * and setTicketFlag take a ticket id plus a data list or a flag.
 */
package app.query

import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.ticket.TicketSearchProjection
import io.reactivex.rxjava3.core.Single

/**
 * Every query returns Single<Any>, so the signature does not tell callers what a query yields.
 */
interface SearchRepository {
    fun getCustomer(code: String): Single<Any>

    fun getTicket(id: String): Single<Any>

    /**
     * Takes an ArrayList specifically, so callers holding another List type must copy it into one.
     */
    fun getTicketsByIds(ticketIds: ArrayList<String>): Single<Any>

    fun getForm(formId: String): Single<Any>

    fun getFormField(formId: String, placeholder: String): Single<Any>

    fun getTicketsByState(isOpen: Boolean): Single<Any>

    fun searchTickets(states: List<String>, patterns: List<String>, projectOn: Boolean): Single<Any>

    fun searchTicketsByProjection(
        states: List<String>,
        categories: List<String>,
        projection: SearchProjection,
    ): Single<Any>

    fun searchTicketsPage(projection: TicketSearchProjection, page: Int): Single<Any>

    fun searchCustomers(query: SearchProjection): Single<Any>

    fun searchCustomersPage(projection: SearchProjection, page: Int): Single<Any>

    fun searchChecklists(states: List<String>, categories: List<String>): Single<Any>


    fun getChecklists(projection: SearchProjection): Single<Any>

    fun updateTicketField(id: String, data: List<String>?): Single<Any>

    fun getPropertyByCode(customer: String, code: String): Single<Any>

    /**
     * Only currency may be null; accountNames must be a non-null list, possibly empty.
     */
    fun searchProperties(currency: String?, accountNames: List<String>): Single<Any>

    fun getChecklist(id: String): Single<Any>

    fun setTicketFlag(id: String, flag: Boolean): Single<Any>

    fun getChecklistTemplates(): Single<Any>

    fun getProperties(): Single<Any>

    fun getCustomers(): Single<Any>

    fun getUsers(): Single<Any>

    fun getTicketOutcomes(id: String): Single<Any>

    fun getTicketList(): Single<Any>

    fun getOpenTickets(): Single<Any>
}
