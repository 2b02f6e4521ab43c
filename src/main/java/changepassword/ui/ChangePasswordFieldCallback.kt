/*
 * Wraps a ChangePasswordActivity action as a one-argument function whose branch is fixed by type:
 * 0 validates the old password field, 1 validates the new password field, and any other value
 * tracks a login error, clears the confirm error and shows a retry dialog that opens onboarding.
 * invoke forwards every call to callback.
 */
package changepassword.ui

import com.cytatec.handoff.R
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity

class ChangePasswordFieldCallback(
  private val type: Int,
  private val activity: ChangePasswordActivity
) : Function1<Object, Unit> {
  override fun invoke(p0: Object) {
    when (type) {
      0 -> callback(p0)
      1 -> callback(p0)
      else -> callback(p0)
    }
  }

  private fun callback(p0: Any?) {
    when(type){
      0 -> {
        activity.run {
          // A space anywhere in the text sets the error, so "ab c" shows it and "abc" clears it; a
          // p0 that is not a String throws ClassCastException.
          if((p0 as String).contains(" ")){
            binding.tidOldPassword.error = getString(R.string.trailing_whitespace)
            setButtonEnabled(true)
          }
          else{
            binding.tidOldPassword.error = null
            setButtonEnabled(false)
          }
        }
      }
      1 -> {
        activity.run {
          if((p0 as String).contains(" ")){
            binding.tidNewPassword.error = getString(R.string.trailing_whitespace)
            setButtonEnabled(true)
          }
          else{
            binding.tidNewPassword.error = null
            setButtonEnabled(false)
          }
        }

      }
      else->{
        activity.run {
          viewModel.trackPasswordChangeClick(getString(R.string.login_error_message))
          binding.TIL_ConfirmEdit.error = null
          navigationProvider.showRetryDialog(
            getString(R.string.account_not_created)
          ) {
            navigationProvider.openOnboarding()
          }
        }
      }
    }
  }
}
