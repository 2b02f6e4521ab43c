package app.inject

import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel

/**
 * Suspends until the repository login call returns and yields its result.
 */
suspend fun loginApiCallJob(viewModel: OnBoardingLoginViewModel, userId: String, password: String) =
    viewModel.onBoardingRepository.login(userId, password)
