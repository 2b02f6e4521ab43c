package app.project.sync;

/** Injection entry point of SyncFragment: the activity or fragment component implements it (app.di2). */
public interface SyncFragmentInjector extends HiltFragmentInjector {
    void inject(SyncFragment target);

    /** The name the screen's Hilt base calls. */
    @Override
    default void injectFragment(SyncFragment fragment) {
        inject(fragment);
    }
}
