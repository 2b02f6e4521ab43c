/*
 * Hosts the project screens: a drawer layout with a header, a toolbar and a fragment container
 * whose start page depends on whether the launch came from login. setUpViews ties the view model's
 * LiveData streams to toolbar text, header fields, toasts, navigation and the numbered screen
 * callbacks, then starts network tracking and back handling. Two local broadcast receivers live
 * only between onResume and onPause, and the network callback registered in setUpViews is released
 * in onDestroy. Several streams write the same views (toolbar subtitle, title text), so the value
 * emitted last is what shows.
 */
package com.cytatec.handoff.project.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import binding.ActivityLayoutBinding
import app.ui.binding.CircleProfileBinding
import app.callbacks.ActionListener
import app.handlers.ProjectActivityCallback
import app.handlers.ProjectActivityHeaderCallback
import app.handlers.ProjectActivityMenuCallback
import app.handlers.ProjectActivityToolbarCallback
import app.callbacks.NavigationHelper
import com.cytatec.handoff.R
import data.contracts.UserPreferences
import app.handlers.BaseActivity
import javax.inject.Inject
import callbacks.CallbackDispatcher
import app.media.ResourceProvider
import app.repository2.UserAccountRepository
import app.support.isNetworkAvailable

class ProjectActivity : BaseActivity<ActivityLayoutBinding>() {

    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes and keeps its
     * stream values across them.
     */
    val viewModel: ProjectViewModel by viewModels()

    /**
     * Any intent on the NOTIFICATION_LISTENER action makes the view model recount unread
     * notifications; the intent's contents are ignored.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {
            viewModel.countUnreadNotifications()
        }
    }

    /**
     * Handles the password_change_listener action by showing an alert; nothing changes until the
     * user completes it.
     */
    private val passwordReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {
            navigationProvider.showAlert(
                title = "Password Changed",
                message = "You need to login again to use the app. ",
                onComplete = {
                    sessionPrefs.apply {
                        // The stored session is cleared before the signed-out step runs: the
                        // logged-in flag is turned off, the appProPackage key is removed and the
                        // hidden-field set is emptied.
                        isLoggedIn = false
                        sharedPrefs.edit { remove("appProPackage") }
                        setHiddenFields(emptySet())
                    }
                    // The screen's signed-out step (as after a logout): the login screen opens.
                    ProjectActivityCallback(this@ProjectActivity, 3).invoke(Unit)
                }
            )
        }
    }

    companion object {
        const val requestCode: Int = 0
    }

    /**
     * Set by the first back press and cleared by a delayed task two seconds later; a second press
     * while it is set finishes the activity.
     */
    private var exitPending: Boolean = false
    /**
     * Kept so onDestroy can unregister the same callback instance registered in setUpViews; it is
     * null before registration and after release.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * When true, back presses reach the exit branch even while the drawer is locked.
     */
    var drawerLocked: Boolean = false
    lateinit var headerBinding: CircleProfileBinding

    /**
     * Injected fields are lateinit, so reading one before injection throws.
     */
    @Inject
    lateinit var navigationProvider: ActionListener

    @Inject
    lateinit var accountStore: UserAccountRepository

    @Inject
    lateinit var externalNavigationProvider: NavigationHelper

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var sessionPrefs: UserPreferences

    override fun onPause() {
        // Receivers are registered only while resumed, so broadcasts sent while this screen is
        // paused or stopped are not delivered to it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(passwordReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            refreshReceiver,
            IntentFilter("NOTIFICATION_LISTENER")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            passwordReceiver,
            IntentFilter("password_change_listener")
        )
    }

    override fun onDestroy() {
        // The null check covers a destroy that comes before setUpViews registered the callback.
        networkCallback?.let {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkCallback = null
        super.onDestroy()
    }

    override fun inflateBinding() = ActivityLayoutBinding.inflate(layoutInflater)

    override fun setUpViews() {
        // Index 0 is the navigation view's first header; it is bound here, before the observers
        // below that write to headerBinding.
        val header = binding.navigationView.getHeaderView(0)
        headerBinding = CircleProfileBinding.bind(header)

        externalNavigationProvider.openSettings(this)
        externalNavigationProvider.openHelp(this)

        viewModel.projectLoaded.observe(this) {
            onFirstBindEnd()
        }
        viewModel.errorMessage.observe(this) {
            navigationProvider.showToast(it)
        }
        viewModel.projectOwner.observe(this) {
            navigationProvider.showSuccessNotice(it)
        }
        viewModel.projectName.observe(this) {
            headerBinding.userName.text = it
        }
        // projectDescription, projectType and showEmpty all set the same subtitle, so whichever
        // emits last is shown.
        viewModel.projectDescription.observe(this) {
            binding.toolbarContainer.subtitle = it
        }
        viewModel.projectStatus.observe(this) {
            headerBinding.company.text = it
        }
        // titleText is shared with attachmentCount and selectedFloor; for example, a floor of 3
        // emitted after a code replaces the code with "Level - 3".
        viewModel.projectCode.observe(this) {
            binding.titleText.text = it
        }
        viewModel.projectType.observe(this) {
            binding.toolbarContainer.subtitle = it
        }
        viewModel.openProject.observe(this) {
            navigationProvider.openProjectListingActivity()
        }
        // A screen that reports its toolbar (agenda, project list) gets the project toolbar with the drawer icon.
        viewModel.mode.observe(this) { ProjectActivityHeaderCallback(this, 0).invoke(it) }
        viewModel.openAgenda.observe(this) { ProjectActivityMenuCallback(this, 2).invoke(it) }
        // A screen asks for the drawer (the ticket module's side menu); a drawer item hides it again (false).
        viewModel.showDrawer.observe(this) { if (it) ProjectActivityMenuCallback(this, 0).invoke(it) }
        viewModel.openProperty.observe(this) {
            navigationProvider.openPropertyActivity()
        }
        viewModel.showLoadError.observe(this) {
            navigationProvider.showToast("Sorry, please resync and try again.")
        }
        viewModel.selectedPropertyId.observe(this) {
            binding.toolbarContainer.title = it
        }
        // A tapped push's activity (notify_* extras, handed on by the splash): the first time the picked property loads, its agenda opens on it.
        if (!intent.getStringExtra("notify_activity_id").isNullOrEmpty()) viewModel.selectedPropertyId.observe(this, object : androidx.lifecycle.Observer<String> { override fun onChanged(value: String) { viewModel.selectedPropertyId.removeObserver(this); ProjectActivityToolbarCallback(this@ProjectActivity, 2).invoke(value) } })
        // A tapped ticket push (notify_ticket_id): the first time the picked module loads, its route opens the ticket (ProjectActivityCallback's module kind).
        if (!intent.getStringExtra("notify_ticket_id").isNullOrEmpty()) viewModel.selectedModuleId.observe(this, object : androidx.lifecycle.Observer<String> { override fun onChanged(value: String) { viewModel.selectedModuleId.removeObserver(this); ProjectActivityCallback(this@ProjectActivity, 4).invoke(value) } })
        // A count makes titleText visible with the number; showNoAttachments hides it, and only
        // another count shows it again.
        viewModel.attachmentCount.observe(this) {
            binding.titleText.apply {
                text = it.toString()
                visibility = View.VISIBLE
            }
        }
        viewModel.showNoAttachments.observe(this) {
            binding.titleText.visibility = View.GONE
        }
        // Any module selection swaps the navigation icon to the profile drawable; the emitted id
        // itself is not used here.
        viewModel.selectedModuleId.observe(this) {
            binding.toolbarContainer.setNavigationIcon(R.drawable.ic_profile)
        }
        viewModel.selectedFloor.observe(this) {
            binding.titleText.text = "Level - $it"
        }
        // The reported screen's app bar: highlighted, or the default (project status).
        viewModel.isRefreshing.observe(this) { isRefreshing ->
            ProjectActivityMenuCallback(this, 4).invoke(isRefreshing)
        }
        // Each completed sync records the sync state, and each completed upload refreshes the
        // user's sync timestamp.
        viewModel.syncCompleted.observe(this) {
            viewModel.recordSyncState()
        }
        viewModel.uploadCompleted.observe(this) {
            viewModel.getUserSyncTimestamp()
        }

        // The progress bar shows while loading is true and is removed from layout (GONE)
        // otherwise.
        viewModel.isLoading.observe(this) {
            if (it)
                binding.loadingProgress.visibility = View.VISIBLE
            else
                binding.loadingProgress.visibility = View.GONE
        }

        viewModel.showEmpty.observe(this) {
            binding.toolbarContainer.subtitle = resources.getString(R.string.error_empty)
        }

        // A screen opened over the list (about, settings, details) gets the toolbar with the back arrow.
        viewModel.showError.observe(this) {
            ProjectActivityToolbarCallback(this, 0).invoke(it)
        }

        viewModel.loggedOut.observe(this) { ProjectActivityCallback(this, 3).invoke(it) }

        viewModel.navigateBack.observe(this) {
            navigationProvider.openProjectListingActivity()
        }

        // A true result opens the project listing; false keeps the user here with a retry toast.
        viewModel.isSynced.observe(this) {
            if (it) {
                navigationProvider.openProjectListingActivity()
            } else
                navigationProvider.showToast("Resync failed please try again later.")
        }

        // These callbacks run on a ConnectivityManager thread rather than the main thread, so
        // setNetworkState is called from off the UI thread.
        val callback = object: ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = viewModel.setNetworkState(true)

            override fun onLost(network: Network) = viewModel.setNetworkState(false)
        }

        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 24 the default network is tracked; older releases use a request matching any
        // network with internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } else {
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addCapability(NET_CAPABILITY_INTERNET).build(), callback)
        }
        // Stored only after registration, so onDestroy unregisters exactly this instance.
        networkCallback = callback

        binding.navigationView.apply {
            bringToFront()
            setNavigationItemSelectedListener(CallbackDispatcher(this@ProjectActivity, 0))
        }

        // With no network, neither callback fires on registration, so the current state is set
        // directly here.
        viewModel.setNetworkState(this@ProjectActivity.isNetworkAvailable())

        // Runs after every observer above is attached, so the values it emits reach them.
        viewModel.invokeInitialValues()
        ProjectActivityHeaderCallback(this, 1)(sessionPrefs.getCustomerLogo())
        // The screen opens on the login sync page after a login, else on the project sync page; the
        // pull done, the project list opens (isSynced).
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) == null) {
            if (intent.getBooleanExtra("INTENT_FROM_LOGIN", false)) navigationProvider.replaceWithDetailFragment(R.id.fragmentContainerView)
            else ActionListener.ActionDefaults.showTransformationDefault(navigationProvider)
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so it is requested only
        // there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requestPermission(arrayOf("android.permission.POST_NOTIFICATIONS"))

        // An open drawer is closed first; otherwise, with the drawer unlocked or drawerLocked set,
        // two presses exit; with the drawer locked and drawerLocked false, back does nothing.
        onBackPressedDispatcher.addCallback {
            try {
                when {
                    binding.secondaryDrawer.isDrawerOpen(Gravity.START) -> {
                        binding.secondaryDrawer.closeDrawer(GravityCompat.START)
                    }

                    binding.secondaryDrawer.getDrawerLockMode(
                        GravityCompat.START
                    ) == DrawerLayout.LOCK_MODE_UNLOCKED || drawerLocked -> {
                        if (exitPending) {
                            finish()
                        } else {
                            // A second back press within two seconds closes the screen
                            exitPending = true
                            // Example: presses at 0 s and 1.5 s finish the screen; presses at 0 s
                            // and 2.5 s do not, because the flag was cleared at 2 s and the second
                            // press starts a new window.
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    exitPending = false
                                },
                                2000
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the drawer calls are printed and swallowed, so a failing press
                // leaves the screen as it was.
                e.printStackTrace()
            }
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any touch while a view holds focus hides the keyboard and clears focus, unless the view
        // model reports busy; the event is still dispatched normally.
        if (currentFocus != null && !viewModel.isBusy) {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            currentFocus?.clearFocus()
        }
        return super.dispatchTouchEvent(ev)
    }

    internal fun setupToolbar(toolbar: Toolbar) {
        // Makes the given toolbar the action bar, so supportActionBar calls such as the one in
        // updateToolbar act on it.
        setSupportActionBar(toolbar)
        toolbar.visibility = View.VISIBLE
        supportActionBar?.elevation = 10.0f
        // Zero padding and absolute insets let toolbar content start at the very edge.
        toolbar.setPadding(0, 0, 0, 0)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTitleStyle)
        toolbar.setSubtitleTextAppearance(this, R.style.ToolbarSubtitleStyle)
    }

    internal fun closeAndLockDrawer() {
        binding.secondaryDrawer.apply {
            // Closing and then locking it closed stops swipes from reopening it; back presses then
            // reach the exit branch only if drawerLocked is true.
            closeDrawer(Gravity.START)
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    /** Whether the toolbar's navigation button goes back (true) or opens the drawer. */
    var isBackNavigation = false

    /** Shows the toolbar's up arrow when navigation goes back. */
    fun updateToolbar() {
        // Changing isBackNavigation alone does not touch the bar; this call applies it, and does
        // nothing while no action bar is set.
        supportActionBar?.setDisplayHomeAsUpEnabled(isBackNavigation)
    }
}
