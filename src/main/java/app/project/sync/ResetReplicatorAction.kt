package app.project.sync

import com.cytatec.handoff.project.screens.sync.ProjectSyncViewModel

/**
 * Tries to get a refresh token and posts true to isSyncing on success, or false on any thrown
 * failure.
 */
suspend fun ResetReplicatorAction(
    syncViewModel: ProjectSyncViewModel
) {
    kotlin.runCatching {
        syncViewModel.onBoardingRepository.getRefreshToken()
    }.onSuccess {
        syncViewModel.isSyncing.postValue(true)
    }.onFailure {
        syncViewModel.isSyncing.postValue(false)
    }
}
