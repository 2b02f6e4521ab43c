package app.tutorial;

/** Injection entry point of TutorialDialogFragment: the fragment component implements it (app.di2.MemberInjector). */
public interface TutorialDialogFragmentInjector {
    void inject(TutorialDialogFragment target);
}
