package app.ui.about;

/** Injection entry point of ProjectAboutFragment: the activity or fragment component implements it (app.di2). */
public interface AboutInjector {
    void inject(ProjectAboutFragment target);
}
