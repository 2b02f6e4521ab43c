package app.login.resetpassword;

import com.cytatec.handoff2.screens.login.ForgotPasswordActivity;

/** Injection entry point of ForgotPasswordActivity: the activity or fragment component implements it (app.di2). */
public interface ResetPasswordInjector {
    void inject(ForgotPasswordActivity target);
}
