/*
 * Copies the fetched user and session details into preferences and clears the repository session.
 * It then fetches the migration flag in the background and passes the result to the view model.
 */
package app.splash.viewmodel

import analytics.logScreenEvent
import com.cytatec.handoff.models.UserResponse
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import app.rx.bind

class SaveUserCoroutine(
    private val response: UserResponse,
    private val viewModel: OnBoardingSplashViewModel,
    private val migrationKey: String
) {

    fun run() {
        response.user?.let { user ->
            viewModel.handoffPref.apply {
                setLocale(user.name)
                setUserId(user.id) // as at login (ViewModelResultConsumer kind 9)
                setAvatarUrl(user.email)
                setCurrencyCode(user.customerId)
                setThemeName(user.customerId)
                response.sessionId?.let { setAppVersion(it) }
                response.websocketReplicationHost?.let { setTimeZone(it) }
                // Overrides the customerId theme name set above only when a replication database
                // is present, e.g. "/db" becomes "db".
                response.replicationDatabase?.let {
                    setThemeName(it.removePrefix("/"))
                }
            }
            viewModel.repository.clearSession()
            // Runs on the IO scheduler, shows loading on subscribe and delivers the result to
            // consume on the main thread.
            viewModel.repository.observeUserFlag(migrationKey)
                .subscribeOn(viewModel.rxSchedulerProvider.io())
                .observeOn(viewModel.rxSchedulerProvider.mainThread)
                .doOnSubscribe { viewModel.showLoading() }
                .doOnSuccess(viewModel::consume)
                .bind(viewModel.rxBinder)
        }
        // Logged whether or not the response held a user.
        viewModel.logScreenEvent("USER_MIGRATION_SUCCESS")
    }
}
