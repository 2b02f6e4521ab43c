package app.project.sync;

/** Injects a ProjectSyncFragment when it is first attached. */
public interface ViewBindingFragmentInjector {

  /**
   * Called at most once per fragment instance, from its first onAttach.
   */
  void injectViewBindingFragment(ProjectSyncFragment fragment);
}
