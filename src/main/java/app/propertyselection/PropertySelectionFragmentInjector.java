package app.propertyselection;

/** Member injection entry point for PropertySelectionFragment (the fragment component implements it). */
public interface PropertySelectionFragmentInjector {
    void inject(PropertySelectionFragment fragment);
}
