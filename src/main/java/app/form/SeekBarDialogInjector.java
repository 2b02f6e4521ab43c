package app.form;

/** Member injection entry point for SeekBarDialog (the fragment component implements it). */
public interface SeekBarDialogInjector {
    void inject(SeekBarDialog fragment);
}
