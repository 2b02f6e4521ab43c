/*
 * Hilt entry point that injects GroupedTabFragment's fields.
 */
package app.agenda.group.view;

import agenda.group.view.GroupedTabFragment;

public interface GroupedTabFragmentInjector {
    void inject(GroupedTabFragment groupedTabFragment);
}
