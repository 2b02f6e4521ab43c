package app.form;

/** Member injection entry point for FormFieldSheet (the fragment component implements it). */
public interface FormFieldSheetInjector {
    void inject(FormFieldSheet fragment);
}
