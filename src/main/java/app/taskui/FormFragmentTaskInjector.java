package app.taskui;

/**
 * Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields.
 * The task form sheet is taskui.FormFragment (its two injected fields match the overload's two).
 */
public interface FormFragmentTaskInjector {
    void inject(taskui.FormFragment formFragmentTask);
}
