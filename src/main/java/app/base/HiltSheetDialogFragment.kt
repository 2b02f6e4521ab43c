package app.base

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * BottomSheetDialogFragment as Hilt's generated base extends it, for the sheets that do not use
 * BaseBottomSheetFragment (HiltBottomSheetFragment): the fragment component injects the sheet once,
 * when it attaches (inject: the sheet's injector call), and its view models come from the Hilt factory.
 */
abstract class HiltSheetDialogFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    abstract fun inject(component: Any)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            inject(generatedComponent())
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
