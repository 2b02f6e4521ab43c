package app.ticket.ui;

/** Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields. */
public interface TicketHomeFragmentInjector {
    void inject(TicketHomeFragment ticketHomeFragment);
}
