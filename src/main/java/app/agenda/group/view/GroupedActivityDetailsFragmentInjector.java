/*
 * Hilt entry point that injects GroupedActivityDetailsFragment's fields.
 */
package app.agenda.group.view;

import agenda.group.view.GroupedActivityDetailsFragment;

public interface GroupedActivityDetailsFragmentInjector {
    void inject(GroupedActivityDetailsFragment groupedActivityDetailsFragment);
}
