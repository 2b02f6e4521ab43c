package app.handlers

import com.cytatec.handoff.project.screens.ProjectViewModel

/**
 * Coroutine body run on logout; passes this device's FCM token (prefs appId) to the repository.
 */
class FirebaseLogoutCoroutine(
    private val viewModel: ProjectViewModel,
    private val userId: String?
) {

    suspend fun execute(): Any? {
        val repository = viewModel.onBoardingRepository
        val userId = userId
        // A null user ID throws NullPointerException before the repository is called.
        return repository.logout(userId!!)
    }
}
