package app.checklist;

/** Member injection entry point for ProjectWorkProgressDialog (the fragment component implements it). */
public interface ProjectWorkProgressDialogInjector {
    void inject(ProjectWorkProgressDialog fragment);
}
