/*
 * Wraps a ChangePasswordActivity action as a one-argument function whose branch is fixed by typ: 0
 * tracks a click and shows the reset notice, 1 checks the confirm input against the new password,
 * and any other value sets the mismatch error and tracks it. invoke forwards every call to
 * callback.
 */
package changepassword.ui

import com.cytatec.handoff.R
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity

class ChangePasswordConfirmCallback(
  private val typ: Int,
  private val activity: ChangePasswordActivity
) : Function1<Object, Unit> {

  override fun invoke(p0: Object) {
    when (typ) {
      0 -> callback(p0)
      1 -> callback(p0)
      else -> callback(p0)
    }
  }

  private fun callback(p0: Any?) {
    when(typ){
      0 -> {
        activity.run {
          viewModel.trackPasswordChangeClick(getString(R.string.password_reset_notice))
          navigationProvider.showNotice(getString(R.string.password_reset_notice)) {}
        }
      }
      1-> {
        activity.run {
          // setButtonEnabled(true) disables the button (its flag is inverted).
          if (binding.newPasswordValue.text.toString() != p0 as String) {
            binding.TIL_ConfirmEdit.error = getString(R.string.password_mismatch)
            setButtonEnabled(true)
          }
          else{
            binding.TIL_ConfirmEdit.error = null
            setButtonEnabled(false)
          }
        }
      }
      else->{
        activity.run {
          binding.TIL_ConfirmEdit.error = getString(R.string.password_mismatch)
          viewModel.trackPasswordChangeClick(getString(R.string.password_mismatch))
        }
      }
    }
  }

}
