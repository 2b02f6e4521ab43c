/*
 * Entry point that BaseFragment casts the Hilt component to, injecting the activity details screen
 * once on attach.
 */
package app.callbacks2;

public interface ActivityDetailsFragmentInjector {
    void inject(ActivityDetailsFragment activityDetailsFragment);
}
