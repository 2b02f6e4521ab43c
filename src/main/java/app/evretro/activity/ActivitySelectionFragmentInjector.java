package app.evretro.activity;

/** Member injection entry point for ActivitySelectionFragment (the fragment component implements it). */
public interface ActivitySelectionFragmentInjector {
    void inject(ActivitySelectionFragment fragment);
}
