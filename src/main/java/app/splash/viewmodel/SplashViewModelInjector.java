package app.splash.viewmodel;

import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity;

/** Injection entry point of OnBoardingSplashActivity: the activity or fragment component implements it (app.di2). */
public interface SplashViewModelInjector {
    void inject(OnBoardingSplashActivity target);
}
