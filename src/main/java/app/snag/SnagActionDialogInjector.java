package app.snag;

/** Member injection entry point for SnagActionDialog (the fragment component implements it). */
public interface SnagActionDialogInjector {
    void inject(SnagActionDialog fragment);
}
