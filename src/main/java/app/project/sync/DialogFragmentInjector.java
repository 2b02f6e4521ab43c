package app.project.sync;

/** Injects a CountdownDialogFragment when it is first attached. */
public interface DialogFragmentInjector {

  /**
   * Called at most once per dialog instance, from its first onAttach.
   */
  void injectDialogFragment(CountdownDialogFragment dialogFragment);
}
