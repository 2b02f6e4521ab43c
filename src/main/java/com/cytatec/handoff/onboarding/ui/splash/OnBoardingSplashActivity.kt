/*
 * Shows the splash screen. It binds the splash layout by hand, rewrites deep-link data into intent
 * extras and turns each LiveData of OnBoardingSplashViewModel into a UI action: a dialog, a
 * navigation call, a store link, a title or a locale change. Deep-link extras are written in
 * setupObservers before the view model is started, and again in onNewIntent. The update and error
 * paths come back through exit, which either asks the view model for the store URL or closes the
 * activity.
 */
package com.cytatec.handoff.onboarding.ui.splash

import com.cytatec.handoff.R
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import app.splash.viewmodel.SplashCallback
import databinding.ItemInflater
import handoff.dialog.DialogLauncher
import handoff.dialog.HandoffNavigator
import splash.SplashBaseActivity

@AndroidEntryPoint
class OnBoardingSplashActivity : SplashBaseActivity() {

    val viewModel by viewModels<OnBoardingSplashViewModel>()

    @Inject
    lateinit var navigationProvider: HandoffNavigator

    @Inject
    lateinit var helper: DialogLauncher

    override fun inflateBinding(): ViewBinding {
        // Inflated with no parent, so the root gets no layout params from a container; the root is
        // checked and cast below.
        val view = layoutInflater.inflate(R.layout.activity_on_boarding_splash, null, false)
        // Holds the id of the view being looked up, for the error message below
        var id = R.id.splash_background
        // Each lookup must succeed before the next one runs, and id moves to the next view first,
        // so on a miss id names the absent view. splash_background and splash_title are only
        // checked for presence and are not kept in the binding.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.splash_background) != null) {
            id = R.id.splash_logo
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.splash_logo)
            if (image != null) {
                id = R.id.splash_preloader
                val preloader = ViewBindings.findChildViewById<ProgressBar>(view, R.id.splash_preloader)
                if (preloader != null) {
                    id = R.id.splash_title
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.splash_title) != null) {
                        id = R.id.tv_loading
                        val loadingText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_loading)
                        if (loadingText != null) {
                            id = R.id.tv_version
                            val label = ViewBindings.findChildViewById<TextView>(view, R.id.tv_version)
                            if (label != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                return ItemInflater(view as ConstraintLayout, image, preloader, loadingText, label)
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first missing view: if splash_preloader is absent, id still holds
        // splash_preloader and the message names it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupObservers() {
        // Deep-link extras are written onto the intent before the view model starts its config
        // fetch.
        handleDeepLink(intent)
        viewModel.onViewCreated()
        // configReady is the forced update (app/splash/viewmodel/InitSplashCoroutine).
        viewModel.configReady.observe(this) { SplashCallback(0, this).invoke(it) }
        // Each versionCheck signal shows a new AppVersionDialogFragment under the tag "app
        // version".
        viewModel.versionCheck.observe(this) { AppVersionDialogFragment().show(supportFragmentManager, "app version") }
        viewModel.launchNext.observe(this) { navigationProvider.openLaunch() }
        viewModel.launchNewUser.observe(this) { navigationProvider.openNewUserGuide() }
        viewModel.playStoreUrl.observe(this) { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        viewModel.launchOnboarding.observe(this) { navigationProvider.openOnboarding() }
        viewModel.errorMessage.observe(this) { SplashCallback(1, this).invoke(it) }
        viewModel.titleText.observe(this) { title = it }
        viewModel.subtitleText.observe(this) { supportActionBar?.subtitle = it }
        // The preloader and the loading text show only while the message is non-empty, so an empty
        // splash message hides both.
        viewModel.messageText.observe(this) { setProgressVisible(it.isNotEmpty()) }
        // Sets the process-wide default locale and this activity's resources to the given language
        // code; for example, "fr" yields Locale("fr").
        viewModel.languageCode.observe(this) {
            val config = Configuration()
            val locale = Locale(it)
            Locale.setDefault(locale)
            config.setLocale(locale)
            createConfigurationContext(config)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A link delivered to the running activity gets the same extras written onto the new
        // intent.
        handleDeepLink(intent)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Only ACTION_VIEW intents that carry data are changed. The last path segment picks the
         * case, and the query parameter id becomes the extra: a link ending in /ticket?id=42 puts
         * "42" under notify_ticket_id. Any other segment leaves the intent unchanged, and a link
         * with no id parameter puts null.
         */
        fun handleDeepLink(intent: Intent?) {
            if (intent != null && Intent.ACTION_VIEW == intent.action && intent.data != null) {
                val openType = intent.data?.lastPathSegment
                if (openType == "ticket") {
                    intent.putExtra("notify_ticket_id", intent.data?.getQueryParameter("id"))
                } else if (openType == "activity") {
                    // An activity link also carries an empty unit name alongside the activity id.
                    intent.putExtra("notify_unit_name", "")
                    intent.putExtra("notify_activity_id", intent.data?.getQueryParameter("id"))
                }
            }
        }
    }

    /**
     * The way out of the update and error dialogs: after a forced update it opens the store page
     * (the Play Store URL, through its observer); otherwise the splash closes.
     */
    fun exit() {
        // configReady holds a value once it has been set, even if no observer has run, so this
        // test depends only on whether the view model ever set it.
        if (viewModel.configReady.value != null) {
            viewModel.fetchPlayStoreUrl()
        } else {
            finish()
        }
    }

    /**
     * Relies on binding being the ItemInflater that inflateBinding returns; the preloader and the
     * loading text always follow the same flag.
     */
    fun setProgressVisible(isVisible: Boolean) {
        (binding as ItemInflater).preloader.visibility = if (isVisible) View.VISIBLE else View.GONE
        (binding as ItemInflater).loadingText.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
