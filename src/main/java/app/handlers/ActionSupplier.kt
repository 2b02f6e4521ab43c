package app.handlers

/**
 * The action a dialog's button runs (HandoffNavigator.showUpdateDialog/showRetryDialog): callers
 * pass a function reference (SplashCallback: activity::exit) and BranchCallback invokes it as
 * `() -> Unit`.
 */
typealias ActionSupplier = () -> Unit
