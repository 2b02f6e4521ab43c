package app.handoff.callbacks;

import com.cytatec.handoff2.screens.portal.PortalDashboardActivity;

/** Injection entry point of PortalDashboardActivity: the activity or fragment component implements it (app.di2). */
public interface HandoffCallbacksInjector {
    void inject(PortalDashboardActivity target);
}
