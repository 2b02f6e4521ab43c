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

    // The other names the callers give the same schedulers: preferences is the io pool, apiClient
    // the main thread.
    default Scheduler preferences() {
        return getPreferences();
    }

    default Scheduler apiClient() {
        return getApiClient();
    }

    default Scheduler io() {
        return getPreferences();
    }

    default Scheduler getIo() {
        return getPreferences();
    }

    default Scheduler ui() {
        return getApiClient();
    }

    default Scheduler getMain() {
        return getApiClient();
    }

    default Scheduler getMainThread() {
        return getApiClient();
    }
}
