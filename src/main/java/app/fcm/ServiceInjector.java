package app.fcm;

import com.cytatec.handoff.utils.fcm.NotificationService;

/** Injection entry point of NotificationService: the service component implements it (app.di2.NotificationServiceInjector). */
public interface ServiceInjector {
    void injectNotificationService(NotificationService target);
}
