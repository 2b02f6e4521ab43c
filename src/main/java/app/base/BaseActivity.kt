package app.base

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding

/**
 * Base activity that provides common functionality for all activities
 */
abstract class BaseActivity<BindingType : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned in onCreate from initializeViewBinding. Reading it before onCreate throws
     * UninitializedPropertyAccessException.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setContentView and initializeViews, because both read it.
        binding = initializeViewBinding()
        setContentView(binding.root)

        initializeViews()
    }

    /**
     * Creates the view binding for this activity
     */
    abstract fun initializeViewBinding(): BindingType

    /**
     * Sets up UI components after binding is initialized
     */
    abstract fun initializeViews()


    /**
     * Request permissions helper method
     */
    fun requestPermissions(permissions: Array<String>) {
        // An empty array counts as all granted, so no dialog is shown and true is posted.
        val allGranted = permissions.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }

        if (!allGranted) {
            permissionLauncher.launch(permissions)
        } else {
            // Every permission is already held, so true is posted without showing the system
            // dialog.
            permissionsGranted.value = true
        }
    }

}
