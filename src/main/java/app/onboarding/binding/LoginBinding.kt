package app.onboarding.binding

/** The login screen's binding (OnBoardingLoginActivity); some users name it LoginBinding. */
typealias LoginBinding = databinding.ActivityOnBoardingLoginBinding
