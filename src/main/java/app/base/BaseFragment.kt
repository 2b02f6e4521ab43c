/*
 * Gives screens a view binding, a permission flow, menu hooks, a back press hook and a
 * refreshState hook that runs on each start and on each back stack change of the host activity.
 * The lifecycle overrides for creating the view, starting and detaching are final, so subclasses
 * fill in hooks instead. The binding is built and initializeViews runs in onCreateView, the menu
 * provider follows the view's lifecycle, and the back stack listener lives from attach to detach.
 */
package app.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding

/**
 * Base fragment that provides common functionality for all fragments
 */
abstract class BaseFragment<BindingType : ViewBinding> : Fragment() {
    /**
     * Set in onCreateView before initializeViews runs; unset until then.
     */
    lateinit var binding: BindingType

    // LiveData to track permission state
    val permissionsGranted = MutableLiveData<Boolean>()

    // Define permission launcher
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissionsGranted.value = permissions.all { it.value }
    }

    // Back stack listener for refreshing state
    val backStackListener = BackStackListener(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Removed again in onDetach; while attached, every back stack change in the activity calls
        // refreshState.
        activity?.supportFragmentManager?.addOnBackStackChangedListener(backStackListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
                // After the hook, the callback turns itself off and dispatches back again, so the
                // next enabled callback or the activity's default handling runs. Nothing here
                // turns it back on, so later presses go straight to those other handlers without
                // calling onBackPressed.
                if (isEnabled && activity != null) {
                    isEnabled = false
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        })
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = initializeViewBinding(layoutInflater, container)

        initializeViews()

        // Setup menu provider
        activity?.addMenuProvider(object : MenuProvider {
            // Registered with the view's lifecycle at RESUMED, so these hooks shape the menu only
            // while the view is resumed and are removed when the view is destroyed.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                setupMenu(menu, menuInflater)
            }

            override fun onPrepareMenu(menu: Menu) {
                prepareMenu(menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem) =
                handleMenuItem(menuItem)
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        return binding.root
    }

    final override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the background, in addition to the back
        // stack listener's calls.
        refreshState()
    }

    final override fun onDetach() {
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(backStackListener)
        super.onDetach()
    }

    /**
     * Creates the view binding for this fragment
     */
    abstract fun initializeViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BindingType

    /**
     * Sets up UI components after binding is initialized
     */
    abstract fun initializeViews()

    /**
     * Setup menu for this fragment
     */
    open fun setupMenu(menu: Menu, inflater: MenuInflater) {}

    open fun prepareMenu(menu: Menu) {}

    /**
     * Handle menu item selection
     */
    open fun handleMenuItem(menuItem: MenuItem): Boolean {
        // False leaves the item to other menu providers and the activity.
        return false
    }

    /**
     * Request permissions helper method
     */
    fun requestPermissions(permissions: Array<String>) {
        val allGranted = permissions.all {
            ContextCompat.checkSelfPermission(
                requireContext(), it
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!allGranted) {
            permissionLauncher.launch(permissions)
        } else {
            // Already granted, so true is posted at once without a prompt; an empty array also
            // lands here.
            permissionsGranted.value = true
        }
    }

    /**
     * Called when the back button is pressed, before the default back handling runs
     */
    open fun onBackPressed() {
    }

    open fun refreshState() {
    }
}
