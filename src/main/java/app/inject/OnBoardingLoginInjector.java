/*
 * A single-method contract for injecting an OnBoardingLoginActivity through any component that
 * implements it.
 */
package app.inject;

import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity;

public interface OnBoardingLoginInjector {
    void inject(OnBoardingLoginActivity activity);
}
