package app.notifications.ui;

/** Injection entry point of NotificationListFragment: the activity or fragment component implements it (app.di2). */
public interface NotificationListFragmentInjector {
    void inject(NotificationListFragment target);
}
