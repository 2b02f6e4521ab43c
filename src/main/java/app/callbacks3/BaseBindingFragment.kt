package app.callbacks3

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import android.provider.MediaStore
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetFragment

/**
 * Base of ProjectProgressUpdateDialog: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (createBinding, setupViews). Hilt injects it once, when it attaches, through
 * ProjectProgressUpdateDialogInjector, and its view models come from the Hilt factory.
 */
abstract class BaseBindingFragment<BindingType : ViewBinding> : BaseBottomSheetFragment<BindingType>(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as ProjectProgressUpdateDialogInjector).inject(this as ProjectProgressUpdateDialog)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()

    /** The intent that picks an image: the camera when asked, else a chooser over the gallery apps. */
    fun getImagePickerIntent(title: String, activity: FragmentActivity, fromCamera: Boolean = false): Intent =
        if (fromCamera) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        else Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), title)

    /** The photo paths a submit sends: empty paths (no photo picked) are left out. */
    fun getPhotoList(paths: ArrayList<String>): ArrayList<String> = ArrayList(paths.filter { it.isNotEmpty() })
}
