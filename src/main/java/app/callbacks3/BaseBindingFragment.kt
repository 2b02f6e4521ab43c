package app.callbacks3

import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of ProjectProgressUpdateDialog: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (createBinding, setupViews). Hilt injects it (HiltBottomSheetFragment) through
 * ProjectProgressUpdateDialogInjector, and its view models come from the Hilt factory.
 */
abstract class BaseBindingFragment<BindingType : ViewBinding> : app.base.HiltBottomSheetFragment<BindingType>() {
    override fun inject(component: Any) = (component as ProjectProgressUpdateDialogInjector).inject(this as ProjectProgressUpdateDialog)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()

    /**
     * The intent that picks an image: when asked, the app's photo camera (NavigationHelper.createDetailIntent)
     * taking a new file of the image store, which becomes filePath; else a chooser over the gallery apps.
     */
    fun getImagePickerIntent(title: String, activity: FragmentActivity, fromCamera: Boolean = false): Intent =
        if (fromCamera) (this as ProjectProgressUpdateDialog).run {
            filePath = fileUtils.createImageFile()
            navigationHelper.createDetailIntent(activity, filePath)
        }
        else Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), title)

    /** The photo paths a submit sends: empty paths (no photo picked) are left out. */
    fun getPhotoList(paths: ArrayList<String>): ArrayList<String> = ArrayList(paths.filter { it.isNotEmpty() })
}
