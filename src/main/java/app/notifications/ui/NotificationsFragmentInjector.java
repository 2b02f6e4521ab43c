package app.notifications.ui;

/** Injection entry point of NotificationsFragment: the activity or fragment component implements it (app.di2). */
public interface NotificationsFragmentInjector {
    void inject(NotificationsFragment target);
}
