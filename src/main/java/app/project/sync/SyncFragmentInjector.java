package app.project.sync;

/** Injection entry point of SyncFragment: the activity or fragment component implements it (app.di2). */
public interface SyncFragmentInjector {
    void inject(SyncFragment target);
}
