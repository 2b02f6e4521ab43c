package app.ticket.details;

/** Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields. */
public interface TicketDetailsFragmentInjector {
    void inject(TicketDetailsFragment ticketDetailsFragment);
}
