/*
 * Lets a component inject the members of a ProjectActivity.
 */
package app.handlers;

import com.cytatec.handoff.project.screens.ProjectActivity;

public interface HandlerInjector {
    void inject(ProjectActivity projectActivity);
}
