/*
 * Builds the login screen: it inflates and checks the layout by hand, then connects the screen's
 * ViewModel to its views. initializeViewBinding looks up each required child view in turn and
 * returns a binding only when all of them exist. initializeViews then subscribes handler objects
 * to the ViewModel's LiveData fields, sets listeners on the two text fields and two clickable
 * views, and pushes stored values into the ViewModel. Those stored values reach the views through
 * the observers, so the observers must be registered before the values are set.
 */
package com.cytatec.handoff.onboarding.ui.login

import com.cytatec.handoff.R
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.callbacks.CallbackDispatcher
import app.handlers.ClickHandler
import app.handoff.callbacks.DispatchCallback
import app.handoff.callbacks.ScreenClickListener
import app.inject.InjectableBindingActivity
import app.inject.LoginClickHandler
import app.inject.LoginInputHandler
import app.inject.LoginMessageHandler
import app.inject.LoginNavigationHandler
import app.inject.LoginVisibilityHandler
import app.support.setTextChangeListener
import com.cytatec.handoff.custom.CustomTextInputLayout
import databinding.ActivityOnBoardingLoginBinding
import handoff.dialog.DialogLauncher
import handoff.dialog.HandoffNavigator

class OnBoardingLoginActivity : InjectableBindingActivity<ActivityOnBoardingLoginBinding>()
{
    /**
     * Declared lateinit, so it must be assigned before forgotPasswordEvent fires, or the observer
     * throws UninitializedPropertyAccessException.
     */
    lateinit var  externalNavigationProvider: DialogLauncher
    lateinit var   navigator   : HandoffNavigator

    companion object
    {
        const val LOGIN_FLAG_DEFAULT = 0
    }
    /**
     * The viewModels() delegate creates the ViewModel lazily on first access, and the same
     * instance is kept across configuration changes such as rotation.
     */
    val viewModel: OnBoardingLoginViewModel by viewModels()


    /**
     * Each lookup is nested inside the previous success, so the first absent view ends the search
     * and only a full tree produces a binding.
     */
    override fun initializeViewBinding(): ActivityOnBoardingLoginBinding
    {
        // Inflated with no parent and without attaching, so the returned root is the layout's own
        // top view.
        val view = layoutInflater.inflate(R.layout.activity_on_boarding_login, null, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.btn_login
        // missingId is updated just before each lookup, so when a lookup fails it still holds the
        // ID of the view that was not found.
        val btnLogin = ViewBindings.findChildViewById<Button>(view, R.id.btn_login)
        if (btnLogin != null) {
            // The cast runs once btn_login is found; a layout whose root is not a RelativeLayout
            // fails here with ClassCastException, not with the missing-view error.
            val rootLayout = view as RelativeLayout
            missingId = R.id.login_content
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.login_content)
            if (contentLayout != null) {
                missingId = R.id.login_title
                // login_title and login_form are only checked for presence and are not passed to
                // the binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.login_title) != null) {
                    missingId = R.id.login_label
                    val labelView = ViewBindings.findChildViewById<TextView>(view, R.id.login_label)
                    if (labelView != null) {
                        missingId = R.id.et_password
                        val passwordField = ViewBindings.findChildViewById<EditText>(view, R.id.et_password)
                        if (passwordField != null) {
                            missingId = R.id.et_username
                            val usernameField = ViewBindings.findChildViewById<EditText>(view, R.id.et_username)
                            if (usernameField != null) {
                                missingId = R.id.forgot_password_link
                                val skipAccountView = ViewBindings.findChildViewById<TextView>(view, R.id.forgot_password_link)
                                if (skipAccountView != null) {
                                    missingId = R.id.login_form
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.login_form) != null) {
                                        missingId = R.id.login_progress
                                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.login_progress)
                                        if (progressBar != null) {
                                            missingId = R.id.til_password
                                            val passwordLayout = ViewBindings.findChildViewById<CustomTextInputLayout>(view,
                                                R.id.til_password)
                                            if (passwordLayout != null) {
                                                missingId = R.id.til_username
                                                val usernameLayout = ViewBindings.findChildViewById<CustomTextInputLayout>(view,
                                                    R.id.til_username)
                                                if (usernameLayout != null) {
                                                    missingId = R.id.tv_login_footer
                                                    val footerView = ViewBindings.findChildViewById<TextView>(view,
                                                        R.id.tv_login_footer)
                                                    if (footerView != null) {
                                                        return ActivityOnBoardingLoginBinding(rootLayout, btnLogin,
                                                            contentLayout, labelView, passwordField, usernameField,
                                                            skipAccountView, progressBar, passwordLayout,
                                                            usernameLayout, footerView)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; for example, a missing et_username leaves
        // missingId at R.id.et_username, and getResourceName turns that ID into its full
        // "package:id/name" form.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initializeViews()
    {
        intent.getBooleanExtra("LOGIN_FOR_PORTAL", false)

        // Observers are tied to this activity's lifecycle, so values are delivered only while it
        // is started, and each observer receives the latest stored value when it becomes active.
        viewModel.savedUserName.observe(this, LoginMessageHandler(this, 1)  )
        viewModel.savedEmail.observe(this,LoginNavigationHandler(this, 1) )
        viewModel.passwordError.observe(this, LoginVisibilityHandler(this, 1)  )
        viewModel.userNameError.observe(this) { CallbackDispatcher(this, 16).invoke(it) }
        viewModel.generalError.observe(this, LoginInputHandler(this, 1)   )
        viewModel.loadingState.observe(this, LoginClickHandler(this, 1)   )
        viewModel.navigationEvent.observe(this) { DispatchCallback(this, 18).invoke(it) }
        viewModel.errorMessage.observe(this, LoginMessageHandler(this, 0)   )
        viewModel.successEvent.observe(this, LoginNavigationHandler(this, 0) )
        viewModel.isLoading.observe(this, LoginVisibilityHandler(this, 0) )
        // This runs every time the event's value is set, including when a stored value is
        // redelivered to a new observer.
        viewModel.forgotPasswordEvent.observe(this) { externalNavigationProvider.openLogin2(this) }

        (binding as ActivityOnBoardingLoginBinding).etUsername.setTextChangeListener(LoginClickHandler(this, 0)  )
        (binding as ActivityOnBoardingLoginBinding).etPassword.setTextChangeListener(LoginInputHandler(this, 0)  )

        (binding as ActivityOnBoardingLoginBinding).BtnLogin.setOnClickListener(ScreenClickListener(this, 21))
        (binding as ActivityOnBoardingLoginBinding).TvSkipAccount.setOnClickListener(ClickHandler(this, 14))

        // Prefill the stored user name and, when available, the stored e-mail
        val model = viewModel
        // The values are set after the observers above are registered, so the observers pick them
        // up when the activity becomes active.
        model.savedUserName.value = model.onBoardingRepository.getSavedUserName()
        val pref = model.handoffPref
        // savedEmail is filled from lastSyncDate only when isDarkTheme is true; otherwise it stays
        // unset and its observer receives nothing.
        if (pref.isDarkTheme) {
            model.savedEmail.value = pref.lastSyncDate
        }
    }
}
