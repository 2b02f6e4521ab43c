package app.onboarding

/** OnBoardingRepositoryImpl imports the onboarding services under this package. */
typealias OnBoardingApi = app.api.OnBoardingApi

typealias OnBoardingLoginApi = app.api.OnBoardingLoginApi
