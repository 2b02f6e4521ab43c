package app.checklist;

/** Member injection entry point for ChecklistFragment (the fragment component implements it). */
public interface ChecklistFragmentInjector {
    void inject(ChecklistFragment fragment);
}
