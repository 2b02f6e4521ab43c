package app.taskui;

/**
 * Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields.
 * The task screen is taskui.TicketDetailsFragment (its five injected fields match the overload's five).
 */
public interface TicketDetailsFragmentTaskInjector {
    void inject(taskui.TicketDetailsFragment ticketDetailsFragmentTask);
}
