package app.project.sync;

/** Injects a SyncFragment when it is first attached. */
public interface HiltFragmentInjector {

  /**
   * Called at most once per fragment instance, from its first onAttach.
   */
  void injectFragment(SyncFragment fragment);
}
