package app.createunit;

import createunit.CreateUnitFragment;

/** Member injection entry point for CreateUnitFragment (the fragment component implements it). */
public interface CreateUnitFragmentInjector {
    void inject(CreateUnitFragment fragment);
}
