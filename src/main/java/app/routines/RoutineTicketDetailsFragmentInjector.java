package app.routines;

/** Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields. */
public interface RoutineTicketDetailsFragmentInjector {
    void inject(RoutineTicketDetailsFragment routineTicketDetailsFragment);
}
