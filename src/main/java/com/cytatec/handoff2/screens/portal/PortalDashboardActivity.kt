/*
 * Shows the portal in a WebView, driven by the LiveData of OnBoardingLoginViewModel. On creation
 * it checks the stored session expiry against the clock. An expired session asks the view model to
 * renew portal tokens, and the page loads once successEvent fires. A live session loads the page
 * at once. Back presses walk the WebView history before closing, and destroy wipes the WebView's
 * cache, form data and history.
 */
package com.cytatec.handoff2.screens.portal

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import bindings.WebViewBinding
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import data.contracts.UserPreferences
import web.BaseHandoffActivity
import app.handoff.callbacks.PortalWebChromeClient
import app.handoff.callbacks.PortalWebViewClient

class PortalDashboardActivity : BaseHandoffActivity() {

    /**
     * Must be assigned before onCreate reaches the expiry check, or the lateinit access throws.
     */
    lateinit var handoffPref: UserPreferences

    val viewModel: OnBoardingLoginViewModel by viewModels()
    lateinit var binding: WebViewBinding
    var pendingUrl: String? = null
    /** The page the WebView shows, as its client reports it. */
    var currentUrl: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.apply {
            generalError.observe(this@PortalDashboardActivity, this@PortalDashboardActivity::handleErrorDialog)
            isLoading.observe(this@PortalDashboardActivity) {
                binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
            }
            successEvent.observe(this@PortalDashboardActivity) {
                // successEvent carries no URL: the page is the portal site of config.properties.
                binding.webView.loadUrl(onBoardingRepository.username)
            }
            toastMessage.observe(this@PortalDashboardActivity) {
                // Each string posted to toastMessage is shown briefly, including the one set in
                // the live-session branch below.
                Toast.makeText(this@PortalDashboardActivity, it, Toast.LENGTH_SHORT).show()
            }
        }


        binding.webView.apply {
            val webSettings = settings
            webSettings.javaScriptEnabled = true
            webSettings.loadWithOverviewMode = true // Let the page fit the screen
            webSettings.useWideViewPort = true // Enable viewport meta tag
            // Turns on DOM storage, which pages need in order to use localStorage.
            webSettings.domStorageEnabled = true
            settings.builtInZoomControls = true // Enable zoom controls
            settings.displayZoomControls = true

        }

        binding.webView.webViewClient = PortalWebViewClient(this@PortalDashboardActivity)
        binding.webView.webChromeClient = PortalWebChromeClient()
        // Both values are treated as epoch milliseconds, and an expiry equal to the current time
        // still counts as live. For example, an expiry of 1000 at time 1001 triggers renewal.
        if (handoffPref.sessionExpiry < System.currentTimeMillis()) {
            viewModel.renewPortalTokensCoroutine(handoffPref.serverUrl)
        } else {
            binding.webView.loadUrl(viewModel.onBoardingRepository.username)
            // This string is shown as a toast through the observer registered above.
            viewModel.toastMessage.value = viewModel.onBoardingRepository.username
        }



        binding.imageView.setOnClickListener { finish() }
        binding.iconView.setOnClickListener { binding.webView.reload() }


        // Enabled from the start, so this callback takes every back press for the activity.
        val callback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    finish() // close activity if no webpage to go back to
                }
            }
        }
        onBackPressedDispatcher.addCallback(callback)

    }

    override fun onDestroy() {
        binding.webView.apply {
            // true also deletes the cache's disk files. This runs before super.onDestroy, while
            // the WebView is still usable.
            clearCache(true)
            clearFormData()
            clearHistory()
        }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
