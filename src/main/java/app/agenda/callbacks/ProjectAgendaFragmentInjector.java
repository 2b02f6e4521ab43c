/*
 * Hilt entry point that injects ProjectAgendaFragment's fields.
 */
package app.agenda.callbacks;

public interface ProjectAgendaFragmentInjector {
    void inject(ProjectAgendaFragment projectAgendaFragment);
}
