/*
 * Contract through which a fragment component fills NewRequestFragment's injected fields.
 */
package app.ticketrequest;

public interface FragmentInjector {
    void inject(NewRequestFragment newRequestFragment);
}
