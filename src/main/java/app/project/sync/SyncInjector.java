package app.project.sync;

/** Injection entry point of ProjectSyncDialogFragment: the activity or fragment component implements it (app.di2). */
public interface SyncInjector extends ProjectDialogFragmentInjector {
    void inject(ProjectSyncDialogFragment target);
}
