package app.project.start;

/** Injection entry point of ProjectStartFragment: the fragment component implements it (app.di2.MemberInjector). */
public interface ProjectStartFragmentInjector {
    void inject(ProjectStartFragment target);
}
