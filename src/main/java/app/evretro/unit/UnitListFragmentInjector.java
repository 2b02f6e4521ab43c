package app.evretro.unit;

/** Member injection entry point for UnitListFragment (the fragment component implements it). */
public interface UnitListFragmentInjector {
    void inject(UnitListFragment fragment);
}
