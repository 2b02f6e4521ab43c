package app.inject

import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel

/**
 * accessToken must not be null, or this throws before the repository is called.
 */
suspend fun logoutJob(viewModel: OnBoardingLoginViewModel, accessToken: String?) =
    viewModel.onBoardingRepository.checkPortalAccess(accessToken!!)
