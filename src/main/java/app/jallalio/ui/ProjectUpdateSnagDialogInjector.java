package app.jallalio.ui;

/** Member injection entry point for ProjectUpdateSnagDialog (the fragment component implements it). */
public interface ProjectUpdateSnagDialogInjector {
    void inject(ProjectUpdateSnagDialog fragment);
}
