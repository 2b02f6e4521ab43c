/*
 * Hilt entry point that injects GroupedActivityFragment's fields.
 */
package app.agenda.group.view;

import agenda.group.view.GroupedActivityFragment;

public interface GroupedActivityFragmentInjector {
    void inject(GroupedActivityFragment groupedActivityFragment);
}
