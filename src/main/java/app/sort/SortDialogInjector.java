package app.sort;

/** Member injection entry point for SortDialog (the fragment component implements it). */
public interface SortDialogInjector {
    void inject(SortDialog fragment);
}
