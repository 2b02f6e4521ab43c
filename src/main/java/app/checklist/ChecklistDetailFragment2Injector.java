package app.checklist;

/** Injection entry point of ChecklistDetailFragment2: the fragment component implements it (app.di2.MemberInjector). */
public interface ChecklistDetailFragment2Injector {
    void inject(ChecklistDetailFragment2 target);
}
