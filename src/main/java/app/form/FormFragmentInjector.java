package app.form;

/** Member injection entry point for FormFragment (the fragment component implements it). */
public interface FormFragmentInjector {
    void inject(FormFragment fragment);
}
