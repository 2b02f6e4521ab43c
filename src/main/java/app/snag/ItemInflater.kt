package app.snag

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding

/**
 * Base of SnagActionDialog (a sheet): createBinding makes the view, setupViews sets it up,
 * getBinding() returns the binding; requestPermissions posts to permissionResult whether all the
 * permissions are held. The app's BaseBottomSheetFragment is not its parent: its
 * `binding` property would clash with the getBinding() the sheet calls. Hilt injects it (HiltSheetDialogFragment)
 * through SnagActionDialogInjector.
 */
abstract class ItemInflater : app.base.HiltSheetDialogFragment() {
    override fun inject(component: Any) = (component as SnagActionDialogInjector).inject(this as SnagActionDialog)

    private var viewBinding: ViewBinding? = null

    /** True when every requested permission is held, false when one was refused. */
    val permissionResult = MutableLiveData<Boolean>()

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            permissionResult.value = result.all { it.value }
        }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupViews() {}

    /** The binding made by createBinding; throws before onCreateView. */
    fun getBinding(): ViewBinding = checkNotNull(viewBinding) { "binding is read before onCreateView" }

    /** Asks for the [permissions] not held yet; when all are held, true is posted at once. */
    fun requestPermissions(permissions: Array<String>) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) permissionLauncher.launch(missing.toTypedArray())
        else permissionResult.value = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = createBinding(inflater, container)
        viewBinding = binding
        setupViews()
        return binding.root
    }
}
