/*
 * Gives bottom sheet dialogs a view binding built in onCreateView and a shared permission flow.
 * The binding is created first and initializeViews runs second, in that fixed order.
 * requestPermissions either reports an already granted set at once or asks the system; both paths
 * end by posting the result to permissionsGranted.
 */
package app.base

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base bottom sheet fragment that provides common functionality for dialog fragments
 */
abstract class BaseBottomSheetFragment<BindingType : ViewBinding> : BottomSheetDialogFragment() {
    /**
     * Set only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BindingType

    /**
     * True only when every permission of the last request was granted; it stays unset until a
     * request finishes.
     */
    val permissionsGranted = MutableLiveData<Boolean>()

    // Define permission launcher
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissionsGranted.value = permissions.all { it.value }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = initializeViewBinding(layoutInflater, container)
        initializeViews()
        return binding.root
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
     * Request permissions helper method
     */
    fun requestPermissions(permissions: Array<String>) {
        val allGranted = permissions.all {
            // Uses requireContext, so call only while attached, since it throws
            // IllegalStateException otherwise.
            ContextCompat.checkSelfPermission(
                requireContext(), it
            ) == PackageManager.PERMISSION_GRANTED
        }

        // An empty array counts as all granted and skips the launcher.
        if (!allGranted) {
            permissionLauncher.launch(permissions)
        } else {
            permissionsGranted.value = true
        }
    }
}
