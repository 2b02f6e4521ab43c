/*
 * Migrates the current user. It fetches the user from the repository, then saves them on the main
 * dispatcher; on any failure it logs the error and launches onboarding instead.
 */
package app.splash.viewmodel

import analytics.logScreenEvent
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import kotlinx.coroutines.withContext

class MigrateUserCoroutine(
    private val viewModel: OnBoardingSplashViewModel,
    private val migrationKey: String
) {

    suspend fun run() {
        try {
            val userResponse = viewModel.repository.getCurrentUser()
            withContext(viewModel.coroutineDispatcherProvider.mainDispatcher) {
                SaveUserCoroutine(
                    userResponse,
                    viewModel,
                    migrationKey
                ).run()
            }
        } catch (e: Throwable) {
            // Errors from both the fetch and the save step land here, since both run inside the
            // try.
            viewModel.logScreenEvent("USER_MIGRATION_FAILED")
            viewModel.logError(e)
            withContext(viewModel.coroutineDispatcherProvider.mainDispatcher) {
                NotifyMigrationCoroutine(viewModel).run()
            }
        }
    }
}
