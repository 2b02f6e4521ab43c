/*
 * Supplies the main and IO coroutine dispatchers through DispatcherProvider, each looked up lazily
 * on first request and then returned as the same cached value.
 */
package app.rx

import app.di.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AppDispatchers : DispatcherProvider {
    private val mainDispatcher = lazy {
        Dispatchers.Main
    }
    private val ioDispatcher = lazy {
        Dispatchers.IO
    }

    override fun getMainDispatcher(): CoroutineDispatcher {
        return mainDispatcher.value
    }

    override fun getIoDispatcher(): CoroutineDispatcher {
        return ioDispatcher.value
    }
}
