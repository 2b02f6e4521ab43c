package app.project.sync;

/** Injection entry point of ProjectSyncFragment: the activity or fragment component implements it (app.di2). */
public interface ProjectSyncFragmentInjector {
    void inject(ProjectSyncFragment target);
}
