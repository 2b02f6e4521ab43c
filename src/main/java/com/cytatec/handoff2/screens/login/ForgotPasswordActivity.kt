/*
 * Shows a password-reset form and sends a reset request for a valid email. The view model's
 * loading, error and success LiveData drive the progress layout, an error dialog and a notice. A
 * button tap validates the typed email, and each failure writes the error LiveData for its
 * observer to show. Only an email that passes both checks turns loading on and starts
 * ResetPasswordJob on the view model's IO dispatcher. The job runs in viewModelScope, so an
 * activity recreation does not cancel it.
 */
package com.cytatec.handoff2.screens.login

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import base.BaseBindingActivity
import bindings.InputDialogBinding
import com.cytatec.handoff2.R
import kotlinx.coroutines.launch
import app.callbacks.ActionListener
import handoff.dialog.HandoffNavigator
import app.login.resetpassword.ResetPasswordJob

class ForgotPasswordActivity : BaseBindingActivity() {

    private val viewModel: ForgotPasswordViewModel by viewModels()
    lateinit var navigationProviderOnBoarding: HandoffNavigator
    lateinit var navigationProvider: ActionListener

    /**
     * The casts of viewBinding() to InputDialogBinding below rely on this method returning that
     * binding type.
     */
    override fun inflateViewBinding(): ViewBinding {
        return InputDialogBinding.inflate(layoutInflater)
    }

    override fun setupViews() {

        // true makes the progress layout VISIBLE and false makes it GONE. The activity is the
        // lifecycle owner, so changes reach the view only while it is started.
        viewModel.loading.observe(this) {
            (viewBinding() as InputDialogBinding).progressLayout.visibility =
                if (it) View.VISIBLE else View.GONE
        }

        viewModel.errorMessage.observe(this) { err ->
            handleErrorDialog(err)
        }

        // navigationProviderOnBoarding must be assigned before any success message is posted, or
        // the lateinit access throws.
        viewModel.successMessage.observe(this) { msg ->
            navigationProviderOnBoarding.showNotice(msg) {}
        }
        (viewBinding() as InputDialogBinding).imageView.apply {
            // The close icon ends the screen without sending any request.
            setOnClickListener {
                finish()
            }

            (viewBinding() as InputDialogBinding).button.apply {
                setOnClickListener {
                    val email = (viewBinding() as InputDialogBinding).editText.text.toString()
                    // The order of the checks matters: an empty field gets its own message before
                    // the validator runs. For example, "" gives the empty message, and a non-empty
                    // string the validator rejects gives the invalid message.
                    when {
                        email.isEmpty() -> {
                            viewModel.errorMessage.value =
                                getString(R.string.error_forgot_email_empty)
                        }
                        !viewModel.emailValidator.isValid(email) -> {
                            viewModel.errorMessage.value =
                                getString(R.string.error_forgot_email_invalid)
                        }
                        else -> {
                            // Set on the main thread before the launch, so the progress layout
                            // appears before the background work begins.
                            viewModel.loading.value = true
                            viewModel.viewModelScope.launch(viewModel.coroutineDispatcherProvider.ioDispatcher) {
                                // Posts the outcome and ends loading.
                                ResetPasswordJob(this, viewModel, email).run()
                            }
                        }
                    }
                }
            }
        }

    }

    companion object {
        const val DEFAULT_ID = 0

    }
}
