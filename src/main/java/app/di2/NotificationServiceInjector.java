/*
 * Service-level component that fills NotificationService's field from the application component.
 * It holds only that parent, so the value comes from an app-wide provider and is tied to no
 * activity.
 */
package app.di2;

import com.cytatec.handoff.utils.fcm.NotificationService;

import app.fcm.ServiceInjector;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class NotificationServiceInjector implements ServiceInjector, ServiceComponent, GeneratedComponent {
    public final AppComponent singletonComponent;
    
    public NotificationServiceInjector(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
    
    @Override
    public final void injectNotificationService(NotificationService notificationService) {
        notificationService.handoffPref = this.singletonComponent.handoffPrefs.get();
    }
}
