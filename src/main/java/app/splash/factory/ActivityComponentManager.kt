package app.splash.factory

import android.app.Activity

/**
 * Hilt's ActivityComponentManager under the names the hand-kept Hilt_ activity copies call
 * (InjectableBindingActivity, app/camera/ui/Injectable*BindingActivity).
 */
open class ActivityComponentManager(activity: Activity) :
    dagger.hilt.android.internal.managers.ActivityComponentManager(activity) {

    /** The activity component, built on first call. */
    fun getGeneratedComponent(): Any = generatedComponent()

    /** The activity-retained SavedStateHandleHolder, wrapped for the activity's onCreate/onDestroy. */
    fun createExtrasHolder(): CreationExtrasHolder = CreationExtrasHolder(savedStateHandleHolder)
}
