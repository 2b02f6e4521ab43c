package app.form;

/** Member injection entry point for SignatureDialogFragment (the fragment component implements it). */
public interface FormInjector {
    void inject(SignatureDialogFragment fragment);
}
