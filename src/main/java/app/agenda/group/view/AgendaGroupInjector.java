/*
 * Hilt entry point that injects a GroupedActivityFragment's fields.
 */
package app.agenda.group.view;

import agenda.group.view.GroupedActivityFragment;

public interface AgendaGroupInjector {
    void inject(GroupedActivityFragment groupedActivityFragment);
}
