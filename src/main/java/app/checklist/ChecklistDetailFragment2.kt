package app.checklist

import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetFragment
import app.callbacks.NavigationHelper
import app.media.ImageStore
import app.media.ResourceProvider
import javax.inject.Inject

/**
 * The injected base of the checklist's photo sheet (SubmitInspectionDialog): the fields its
 * injector (ChecklistDetailFragment2Injector, app.di2.MemberInjector) sets.
 */
abstract class ChecklistDetailFragment2<B : ViewBinding> : BaseBottomSheetFragment<B>() {
    @Inject
    lateinit var fileUtils: ImageStore

    @Inject
    lateinit var activityHelper: NavigationHelper

    @Inject
    lateinit var con: ResourceProvider
}
