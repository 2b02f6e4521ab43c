package app.changepassword.ui;

import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity;

/** Injection entry point of ChangePasswordActivity: the activity or fragment component implements it (app.di2). */
public interface ChangePasswordInjector {
    void inject(ChangePasswordActivity target);
}
