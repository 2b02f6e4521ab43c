package app.taskui;

/** Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields. */
public interface FormFragmentTaskInjector {
    void inject(FormFragmentTask formFragmentTask);
}
