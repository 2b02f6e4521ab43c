package app.di;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * The app's Rx schedulers (AppComponents.kt names the same three getters with other types). Java,
 * so that Kotlin callers can use both the property form (apiClient) and the getter form.
 */
public interface AppComponents {
    Scheduler getRepository();

    Scheduler getApiClient();

    Scheduler getPreferences();
}
