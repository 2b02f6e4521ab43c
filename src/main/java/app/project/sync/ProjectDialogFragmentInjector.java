package app.project.sync;

/**
 * Hilt member injector of ProjectSyncDialogFragment (HiltDialogFragment casts its component to
 * it). The fragment has no injected fields, so the method has nothing to set.
 */
public interface ProjectDialogFragmentInjector {
  void injectProjectSyncDialogFragment(ProjectSyncDialogFragment fragment);
}
