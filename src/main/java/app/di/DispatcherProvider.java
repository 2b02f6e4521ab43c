package app.di;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Callers get their main and IO dispatchers from here instead of naming them directly
 * (DispatcherProvider.kt holds the two getters). Java, so that Kotlin callers can use both the
 * property form (ioDispatcher) and the getter form.
 */
public interface DispatcherProvider {
    CoroutineDispatcher getMainDispatcher();

    CoroutineDispatcher getIoDispatcher();
}
