/*
 * Hilt entry point that injects AgendaTowerFragment's fields.
 */
package app.agenda;

public interface AgendaTowerFragmentInjector {
    void inject(AgendaTowerFragment agendaTowerFragment);
}
