package app.tickets.history;

/**
 * Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields.
 * The same history tab as app.routines.RoutineTicketDetailsFragmentInjector names.
 */
public interface TicketsHistoryInjector {
    void inject(TicketDetailsFragment ticketDetailsFragment);
}
