package app.evretro.unit;

/** Member injection entry point for UnitListDialogFragment (the fragment component implements it). */
public interface UnitListDialogFragmentInjector {
    void inject(UnitListDialogFragment fragment);
}
