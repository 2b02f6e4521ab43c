/*
 * Suspends on the repository's getCurrentUser() and returns its result as the extension's value.
 */
package app.handlers

import com.cytatec.handoff.project.screens.ProjectViewModel

suspend fun ProjectViewModel.reclaimSession() = onBoardingRepository.getCurrentUser()
