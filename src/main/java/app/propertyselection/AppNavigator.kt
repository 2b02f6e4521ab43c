package app.propertyselection

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.base.BaseFragment

/**
 * Base of PropertySelectionFragment: the app's BaseFragment under the hook names that screen
 * implements (inflateViewBinding, observeData, createOptionsMenu, updateToolbar on start and on
 * back stack changes); list() returns the binding.
 */
abstract class AppNavigator : BaseFragment<ViewBinding>(), GeneratedComponentManager<Any> {
    // As Hilt's generated base does: the fragment component injects the screen when it attaches,
    // and its view models come from the Hilt factory.
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as PropertySelectionFragmentInjector).inject(this as PropertySelectionFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract fun inflateViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun observeData() {}

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    open fun updateToolbar() {}

    fun list(): ViewBinding = binding

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        inflateViewBinding(inflater, container)

    final override fun initializeViews() = observeData()

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)

    final override fun refreshState() = updateToolbar()
}
