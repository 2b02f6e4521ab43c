package app.routines;

/**
 * Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields.
 * The ticket history tab, app.tickets.history.TicketDetailsFragment (its four injected fields match the overload's four).
 */
public interface RoutineTicketDetailsFragmentInjector {
    void inject(app.tickets.history.TicketDetailsFragment routineTicketDetailsFragment);
}
