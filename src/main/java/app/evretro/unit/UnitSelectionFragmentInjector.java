package app.evretro.unit;

/** Member injection entry point for UnitSelectionFragment (the fragment component implements it). */
public interface UnitSelectionFragmentInjector {
    void inject(UnitSelectionFragment fragment);
}
