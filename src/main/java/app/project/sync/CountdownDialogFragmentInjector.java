package app.project.sync;

/** Injection entry point of CountdownDialogFragment: the activity or fragment component implements it (app.di2). */
public interface CountdownDialogFragmentInjector extends DialogFragmentInjector {
    void inject(CountdownDialogFragment target);

    /** HiltDialogFragmentAlt's first attach. */
    @Override
    default void injectDialogFragment(CountdownDialogFragment dialogFragment) {
        inject(dialogFragment);
    }
}
