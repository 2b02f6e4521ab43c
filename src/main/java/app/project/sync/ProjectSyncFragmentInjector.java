package app.project.sync;

/** Injection entry point of ProjectSyncFragment: the activity or fragment component implements it (app.di2). */
public interface ProjectSyncFragmentInjector extends ViewBindingFragmentInjector {
    void inject(ProjectSyncFragment target);

    /** The name the screen's Hilt base calls. */
    @Override
    default void injectViewBindingFragment(ProjectSyncFragment fragment) {
        inject(fragment);
    }
}
