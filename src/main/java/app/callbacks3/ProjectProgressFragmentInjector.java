/*
 * Entry point that ProgressPageFragment casts the Hilt component to, injecting the Progress page
 * once on attach.
 */
package app.callbacks3;

public interface ProjectProgressFragmentInjector {
    void inject(ProjectProgressFragment projectProgressFragment);
}
