package app.project.sync;

/**
 * Hilt member injector of ProjectSyncDialogFragment (HiltDialogFragment casts its component to
 * it; the component implements it as SyncInjector). The fragment has no injected fields, so the
 * method has nothing to set.
 */
public interface ProjectDialogFragmentInjector {
  void inject(ProjectSyncDialogFragment fragment);
}
