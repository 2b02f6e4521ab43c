/*
 * Calls isLoggedIn() and discards its result; any Throwable it throws goes to logError instead of
 * the caller.
 */
package app.handlers

import com.cytatec.handoff.project.screens.ProjectViewModel

suspend fun ProjectViewModel.registerFirebaseToken() {
    try {
        onBoardingRepository.isLoggedIn()
    } catch(th: Throwable) {
        logError(th)
    }
}
