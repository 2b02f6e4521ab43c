package app.checklist

import androidx.viewbinding.ViewBinding
import app.callbacks.NavigationHelper
import app.media.ImageStore
import app.media.ResourceProvider
import javax.inject.Inject

/**
 * The injected base of the checklist's photo sheet (SubmitInspectionDialog): the fields its
 * injector (ChecklistDetailFragment2Injector, app.di2.MemberInjector) sets; Hilt injects it
 * (HiltBottomSheetFragment) through that injector.
 */
abstract class ChecklistDetailFragment2<B : ViewBinding> : app.base.HiltBottomSheetFragment<B>() {
    override fun inject(component: Any) = (component as ChecklistDetailFragment2Injector).inject(this)

    @Inject
    lateinit var fileUtils: ImageStore

    @Inject
    lateinit var activityHelper: NavigationHelper

    @Inject
    lateinit var con: ResourceProvider
}
