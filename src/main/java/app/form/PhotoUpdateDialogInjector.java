package app.form;

/** Member injection entry point for PhotoUpdateDialog (the fragment component implements it). */
public interface PhotoUpdateDialogInjector {
    void inject(PhotoUpdateDialog fragment);
}
