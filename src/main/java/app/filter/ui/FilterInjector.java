package app.filter.ui;

import filter.ui.FilterDialogFragment;

/** Member injection entry point for FilterDialogFragment (the fragment component implements it). */
public interface FilterInjector {
    void inject(FilterDialogFragment fragment);
}
