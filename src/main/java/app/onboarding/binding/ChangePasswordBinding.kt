package app.onboarding.binding

/** The change password screen's binding; some users import it from here. */
typealias ChangePasswordBinding = databinding.ChangePasswordBinding
