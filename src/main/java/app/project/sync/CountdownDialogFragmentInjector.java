package app.project.sync;

/** Injection entry point of CountdownDialogFragment: the activity or fragment component implements it (app.di2). */
public interface CountdownDialogFragmentInjector {
    void inject(CountdownDialogFragment target);
}
