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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of SnagActionDialog (a sheet): createBinding makes the view, setupViews sets it up,
 * getBinding() returns the binding; requestPermissions posts to permissionResult whether all the
 * permissions are held. The app's BaseBottomSheetFragment is not its parent: its
 * `binding` property would clash with the getBinding() the sheet calls. Hilt injects it through
 * SnagActionDialogInjector when it attaches (as HiltBaseFragment does) and its view model comes
 * from Hilt's factory.
 */
abstract class ItemInflater : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as SnagActionDialogInjector).inject(this as SnagActionDialog)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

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
