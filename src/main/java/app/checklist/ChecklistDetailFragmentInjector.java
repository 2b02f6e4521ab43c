package app.checklist;

/** Member injection entry point for ChecklistDetailFragment (the fragment component implements it). */
public interface ChecklistDetailFragmentInjector {
    void inject(ChecklistDetailFragment fragment);
}
