package app.snag;

/** Member injection entry point for SnagActionDialog, as SnagActionDialogInjector (the fragment component implements it). */
public interface SnagInjector extends SnagActionDialogInjector {
}
