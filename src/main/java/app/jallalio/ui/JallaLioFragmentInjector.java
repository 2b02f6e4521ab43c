package app.jallalio.ui;

/** Member injection entry point for JallaLioFragment (the fragment component implements it). */
public interface JallaLioFragmentInjector {
    void inject(JallaLioFragment fragment);
}
