package app.changepassword;

import app.settings.ChangePasswordFragment;

/** Injection entry point of the settings' ChangePasswordFragment: the fragment component implements it (app.di2.MemberInjector). */
public interface ChangePasswordFragmentInjector {
    void inject(ChangePasswordFragment target);
}
