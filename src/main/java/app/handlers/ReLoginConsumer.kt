/*
 * Handles Boolean login results for a ProjectViewModel. Kind 0 logs the outcome of a re-login.
 * Other kinds log the login check and, if the user is not signed in, start a re-login whose result
 * reaches a kind 0 instance.
 */
package app.handlers

import com.cytatec.handoff.project.screens.ProjectViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.rx3.rxSingle

/**
 * Consumer for login results. kind=0: logs the re-login result; other: logs the login check and
 * signs in again when the user is not logged in.
 */
class ReLoginConsumer(
    private val viewModel: ProjectViewModel,
    private val kind: Int
) : Consumer<Any?> {

    /**
     * The cast lets the Any?-typed helper serve as the flatMap function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val jsonPayload = value as Boolean
                viewModel.logEventWithParams("FIREBASE_RE_LOGIN", mutableMapOf<String, Any>("isLogin" to jsonPayload))
            }
            else -> {
                val isAlreadyLogin = value as Boolean
                viewModel.analytics.logEventWithParams("PROJECT", "FIREBASE_LOGIN_CHECK", mutableMapOf<String, Any>("isAlreadyLogin" to isAlreadyLogin))
                if (!isAlreadyLogin) {
                    // The token is fetched in a coroutine and passed to ProjectDataHelper kind 0,
                    // which logs an event and calls observeUserFlag. Work runs on io, results
                    // arrive on ui, and rxBinder holds the disposable.
                    viewModel.rxBinder.add(rxSingle { viewModel.onBoardingRepository.getToken() }
                        .flatMapObservable(ProjectDataHelper(viewModel, 0) as Function<Any?, Observable<Boolean>>)
                        .subscribeOn(viewModel.rxSchedulerProvider.io())
                        .observeOn(viewModel.rxSchedulerProvider.ui())
                        .subscribe(ReLoginConsumer(viewModel, 0), ErrorConsumer(viewModel, 0)))
                }
            }
        }
    }
}
