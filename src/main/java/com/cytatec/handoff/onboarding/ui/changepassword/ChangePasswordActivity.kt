/*
 * Runs the change-password screen. It inflates ChangePasswordBinding, styles the toolbar with a
 * back arrow and wires the field, button and view-model callbacks in initViews. The view model
 * drives the screen through LiveData: error events mark a field, messages show as toasts, button
 * events pass through setButtonEnabled, and the dismiss event hides the progress bar and closes
 * the activity. Typing in a field clears that field's error again.
 */
package com.cytatec.handoff.onboarding.ui.changepassword

import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.cytatec.handoff.R
import databinding.ChangePasswordBinding
import app.support.setTextChangeListener
import app.handoff.callbacks.ClickHandler
import data.contracts.UserPreferences
import handoff.dialog.DialogLauncher
import handoff.dialog.HandoffNavigator
import activity.BaseActivity
import javax.inject.Inject

class ChangePasswordActivity :
    BaseActivity() {

    lateinit var navigationProvider: HandoffNavigator
    /** The content view's binding, as the screen's click and field callbacks read it. */
    val binding: ChangePasswordBinding get() = viewBinding as ChangePasswordBinding
    val viewModel: ChangePasswordViewModel by viewModels()
    @Inject
    lateinit var externalNavigationProvider: DialogLauncher
    @Inject
    lateinit var handoffPref: UserPreferences

    /**
     * binding, initViews and setButtonEnabled all cast viewBinding to ChangePasswordBinding, so
     * this must keep returning that type or those casts throw.
     */
    override fun createViewBinding(): ViewBinding = ChangePasswordBinding.inflate(layoutInflater)


    companion object {
        // Zero, used for the toolbar's padding and content insets.
        const val DEFAULT_STATE = 0
    }

    override fun initViews() {

        with(viewBinding as ChangePasswordBinding) {

            // Each edit clears its own field's error, and the matching view-model error event
            // turns it back on.
            newPasswordValue.setTextChangeListener {
                tidNewPassword.isErrorEnabled = false
            }
            oldPasswordValue.setTextChangeListener {
                tidOldPassword.isErrorEnabled = false
            }

            confirmNewPasswordValue.setTextChangeListener {
                TIL_ConfirmEdit.isErrorEnabled = false
            }

            val toolBar = toolbar
            toolBar.title = "Change Password"
            setSupportActionBar(toolBar)
            toolBar.visibility = View.VISIBLE
            supportActionBar?.elevation = 10F
            // Zero padding and zero absolute insets remove the toolbar's spacing around the back
            // icon and title.
            toolBar.setPadding(
                DEFAULT_STATE,
                DEFAULT_STATE,
                DEFAULT_STATE,
                DEFAULT_STATE
            )
            toolBar.setContentInsetsAbsolute(
                DEFAULT_STATE, DEFAULT_STATE
            )
            toolBar.setTitleTextAppearance(
                this@ChangePasswordActivity,
                R.style.EditTextThemeA
            )
            toolBar.setSubtitleTextAppearance(
                this@ChangePasswordActivity,
                R.style.NillBlackBig
            )
            toolBar.setNavigationIcon(R.drawable.ic_back)

            // The back arrow acts like the system back action.
            toolBar.setNavigationOnClickListener {
                onBackPressed()
            }

            // The tap checks the three fields and sends the change (ClickHandler kind 18).
            button.setOnClickListener(ClickHandler(this@ChangePasswordActivity, 18))

            // false means not pending, so a success turns the button back on at full opacity.
            viewModel.successEvent.observe(this@ChangePasswordActivity, {
                setButtonEnabled(false)
            })

            viewModel.errorMessage.observe(this@ChangePasswordActivity, {
                Toast.makeText(this@ChangePasswordActivity, it, Toast.LENGTH_SHORT).show()
            })

            // The value goes straight in as isPending: true disables and dims the button, and
            // false enables it.
            viewModel.buttonEnabled.observe(this@ChangePasswordActivity, {
                setButtonEnabled(it)
            })

            viewModel.confirmPasswordErrorEvent.observe(this@ChangePasswordActivity) {
                TIL_ConfirmEdit.isErrorEnabled = true
            }

            viewModel.oldPasswordErrorEvent.observe(this@ChangePasswordActivity) {
                tidOldPassword.isErrorEnabled = true
            }

            viewModel.newPasswordErrorEvent.observe(this@ChangePasswordActivity) {
                tidNewPassword.isErrorEnabled = true
            }

            // Hides the progress bar and closes the screen, which ends the flow.
            viewModel.dismissDialogEvent.observe(this@ChangePasswordActivity) {
                dismissProgressBar()
                finish()
            }
        }
    }

    /**
     * true turns the button off at half opacity, and false turns it on at full opacity.
     */
    fun setButtonEnabled(isPending: Boolean) {
        with(this.viewBinding as ChangePasswordBinding) {
            if (isPending) {
                button.isEnabled = false
                button.alpha = 0.5F
            } else {
                button.isEnabled = true
                button.alpha = 1.0F
            }
        }
    }
}
