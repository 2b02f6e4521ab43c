package app.handlers;

import com.cytatec.handoff.project.screens.ProjectActivity;

/** Injection entry point of ProjectActivity: the activity or fragment component implements it (app.di2). */
public interface HandlerInjector {
    void inject(ProjectActivity target);
}
