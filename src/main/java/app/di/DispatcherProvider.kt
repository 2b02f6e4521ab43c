/*
 * Supplies the main and IO coroutine dispatchers to callers.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    fun getMainDispatcher(): CoroutineDispatcher
    fun getIoDispatcher(): CoroutineDispatcher
}
